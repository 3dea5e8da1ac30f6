/*
 * ViewModel that builds its own TopicsRepository from the Application and passes on that
 * repository's two LiveData lists and insert calls unchanged, so the data lives as long as the
 * ViewModel.
 */
package com.norleto.dictionary.topicsKit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class TopicsViewModel extends AndroidViewModel {

    private TopicsRepository mRepository;

    private LiveData<List<ArticleTopic>> mAllArticleTopic;
    private LiveData<List<WordOfDayTopic>> mAllWordOfDayTopic;


    public TopicsViewModel(Application application) {
        super(application);
        // The LiveData are captured once, so the getters always return the repository's same
        // objects.
        mRepository = new TopicsRepository(application);
        mAllArticleTopic = mRepository.getAllArticleTopic();
        mAllWordOfDayTopic = mRepository.getAllWordOfDayTopic();
    }

    public LiveData<List<ArticleTopic>> getAllArticleTopic() {
        return mAllArticleTopic;
    }

    public LiveData<List<WordOfDayTopic>> getAllWordOfDayTopic () {
        return mAllWordOfDayTopic;
    }


    public void insert(ArticleTopic topic) {
        mRepository.insert(topic);
    }



    /**
     * The overload is chosen by argument type and sends a WordOfDayTopic to its own table.
     */
    public void insert(WordOfDayTopic topic) {
        mRepository.insert(topic);
    }



}
