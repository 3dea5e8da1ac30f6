/*
 * Builds NewsViewModel with the given NewsRepository for ViewModelProvider, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.norleto.dictionary.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norleto.dictionary.data.repository.NewsRepository
import com.norleto.dictionary.domain.repository.NewsViewModel

class NewsViewModelFactory(private val repository: NewsRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of NewsViewModel.
        if (modelClass.isAssignableFrom(NewsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NewsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
