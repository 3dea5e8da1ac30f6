/*
 * Holds the parsed body of the news endpoint; only the news list has a getter.
 */
package com.norleto.dictionary.api;

import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.entity.NewsEntity;

import java.util.List;

public class NewsApiResponse {

    private List<UpdatesDataResult> news;

    private List<NewsEntity> news2;


    private String totalResults;


    public List<UpdatesDataResult> getNews() {
        return news;
    }

}
