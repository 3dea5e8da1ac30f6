package com.norleto.dictionary.topicsKit.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norleto.dictionary.topicsKit.WordOfDayTopic;

import java.util.List;

@Dao
public interface WordOfDayTopicDao {

    // One row per view status: a new row for the same status replaces the old one.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WordOfDayTopic topic);

    @Query("SELECT * FROM word_of_day_topic_table")
    LiveData<List<WordOfDayTopic>> getAllWordOfDayTopic();
}
