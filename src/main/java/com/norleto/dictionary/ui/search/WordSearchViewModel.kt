/*
 * Keeps a WordRepository and private LiveData holders for a message string, a loading flag and
 * SearchWordData, none of which starts with a value.
 */
package com.norleto.dictionary.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norleto.dictionary.data.network.model.word_search.SearchWordData
import com.norleto.dictionary.domain.repository.WordRepository

class WordSearchViewModel(private val repository: WordRepository) : ViewModel() {

    private val toastMsg = MutableLiveData<String>()
    private val isLoading = MutableLiveData<Boolean>()
    private val wordSearchResult = MutableLiveData<SearchWordData>()

}
