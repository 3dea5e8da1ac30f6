/*
 * Single access point to the two topic tables of FcmTopicsRoomDatabase. The constructor fetches
 * both DAOs and asks each once for its LiveData of all rows. The getters hand out those same
 * objects, so every caller observes the same queries. Inserts go to TopicsUtil task classes, one
 * per entity type.
 */
package com.norleto.dictionary.topicsKit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norleto.dictionary.topicsKit.daos.ArticleTopicDao;
import com.norleto.dictionary.topicsKit.daos.WordOfDayTopicDao;

import java.util.List;

public class TopicsRepository {

    private ArticleTopicDao mArticleTopicDao;
    private WordOfDayTopicDao mWordOfDayTopicDao;
    private LiveData<List<ArticleTopic>> mAllArticleTopic;
    private LiveData<List<WordOfDayTopic>> mAllWordOfDayTopic;

    public TopicsRepository(Application application) {
        FcmTopicsRoomDatabase db = FcmTopicsRoomDatabase.getDatabase(application);
        mArticleTopicDao = db.getArticleTopicDao();
        mWordOfDayTopicDao = db.getWordOfDayTopicDao();
        // These queries are created once here, and later table changes reach observers through
        // them without another query call.
        mAllWordOfDayTopic = mWordOfDayTopicDao.getAllWordOfDayTopic();
        mAllArticleTopic = mArticleTopicDao.getAllArticleTopic();

    }

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    public LiveData<List<ArticleTopic>> getAllArticleTopic() {
        return mAllArticleTopic;
    }

    public LiveData<List<WordOfDayTopic>> getAllWordOfDayTopic () {
        return mAllWordOfDayTopic;
    }

    // Inserts run in an AsyncTask, off the main thread.
    public void insert(ArticleTopic topic) {
        // execute returns before the row is written; observers of the article LiveData see the
        // change once the task finishes.
        new TopicsUtil.insertAsyncTask(mArticleTopicDao).execute(topic);
    }

    public void insert(WordOfDayTopic topic) {
        new TopicsUtil.insertWordOfDayAsyncTask(mWordOfDayTopicDao).execute(topic);
    }



}
