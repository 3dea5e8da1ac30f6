package com.norleto.dictionary.topicsKit;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "word_of_day_topic_table")
public class WordOfDayTopic {

    /**
     * The view status is the primary key, so the table holds at most one row per status value,
     * as in ArticleTopic.
     */
    @PrimaryKey
    @ColumnInfo(name = "word_of_day_view_status")
    private int wordOfDayTopicViewStatus;

    @ColumnInfo(name = "date")
    private Date date;


    public WordOfDayTopic(int wordOfDayTopicViewStatus, Date date) {
        this.wordOfDayTopicViewStatus = wordOfDayTopicViewStatus;
        this.date = date;
    }

    public int getWordOfDayTopicViewStatus() {
        return wordOfDayTopicViewStatus;
    }

    public Date getDate() {
        return date;
    }

}
