package com.norleto.dictionary.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.api.NewsApiResponse
import com.norleto.dictionary.database.NewsDatabase
import com.norleto.dictionary.database.room.dao.NewsDao
import com.norleto.dictionary.datamodel.UpdatesDataResult
import retrofit2.Call

class NewsRepository(private val apiService: APIInterface, private val context: Context) {
    private val newsData = MutableLiveData<List<UpdatesDataResult>>()

    private val gson = Gson()

    private val newsDao: NewsDao

    /**
     * The DAO is obtained once when the repository is built and shared by every later call.
     */
    init {
        val database = NewsDatabase.getDatabase(context)
        newsDao = database.newsDao()
    }

    /**
     * Returns the Retrofit Call without running it. The caller chooses execute or enqueue and
     * handles failures.
     */
    fun getNewsData(page: Int, limit: Int): Call<NewsApiResponse> {
        return apiService.getNewsData(page, limit)
    }

    /**
     * Keeps a fetched page for offline reading; the first page replaces what was stored.
     */
    fun saveNews(news: List<UpdatesDataResult>, page: Int) {
        if (page == 1) newsDao.deleteAllNews()
        newsDao.insertNews(news)
    }

    /**
     * The news stored by saveNews, shown when the server can't be reached.
     */
    fun getSavedNews(): List<UpdatesDataResult> = newsDao.getAllNews()
}
