/*
 * Pages news from the repository into LiveData by appending each fetched page to one running list,
 * and falls back to stored news when a fetch fails. loadMoreNews fetches on a background thread
 * and saves a good page. It then switches to the main thread to append the page, publish the list
 * and advance the page counter. isLoading blocks overlapping loads and is cleared on the main
 * thread once a load ends.
 */
package com.norleto.dictionary.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norleto.dictionary.data.repository.NewsRepository
import com.norleto.dictionary.datamodel.UpdatesDataResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsViewModel(private val repository: NewsRepository) : ViewModel() {
    private val _newsData = MutableLiveData<List<UpdatesDataResult>>()
    val newsData: LiveData<List<UpdatesDataResult>> = _newsData
    private var currentNewsList = mutableListOf<UpdatesDataResult>()
    private var isLoading = false
    private var page = 1
    private val limit = 25

    fun loadMoreNews() {
        // A second call while a page is still loading returns at once, so the same page is not
        // requested twice at the same time.
        if (isLoading) return

        isLoading = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val call = repository.getNewsData(limit, page)
                // execute() blocks, which is why the coroutine runs on Dispatchers.IO; a null call
                // is handled like a failed response.
                val response = call?.execute()
                if (response != null && response.isSuccessful) {
                    val newsResponse = response.body()
                    if (newsResponse != null) {
                        repository.saveNews(newsResponse.news, page)
                        withContext(Dispatchers.Main) {
                            currentNewsList.addAll(newsResponse.news)
                            // The same list instance is set again, and observers still receive it
                            // each time.
                            _newsData.value = currentNewsList
                            page++
                            isLoading = false
                        }
                    } else {
                        showSavedNews()
                    }
                } else {
                    showSavedNews()
                }
            } catch (exception: Exception) {
                showSavedNews()
            }
        }



    }

    /**
     * Without an answer from the server, a list not yet shown is filled from the stored news.
     */
    private suspend fun showSavedNews() {
        // Example: after page 1 succeeds, a failure on page 2 adds nothing, and page stays 2 for
        // the next try.
        val saved = if (currentNewsList.isEmpty()) repository.getSavedNews() else emptyList()
        withContext(Dispatchers.Main) {
            if (saved.isNotEmpty()) {
                currentNewsList.addAll(saved)
                _newsData.value = currentNewsList
            }
            isLoading = false
        }
    }
}
