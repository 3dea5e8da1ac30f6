package com.norleto.dictionary.database.room.dao;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.List;

/**
 * Room data access for the news_table rows built from UpdatesDataResult entries.
 */
public interface NewsDao {
    void insertNews(List<? extends UpdatesDataResult> data);

    void deleteAllNews();

    /** The stored news (SELECT * FROM news_table), in the order stored. */
    List<UpdatesDataResult> getAllNews();
}
