/*
 * Loads vocabulary quizzes for the UI. Each fetch calls the repository on the IO dispatcher, then
 * switches to the main thread to publish the result through LiveData. fetchQuizList fills quizList
 * and fetchQuiz fills quizData with one quiz's details. Both fetches share isLoading and message,
 * so an error from either call shows up in the same message stream.
 */
package com.norleto.dictionary.ui.vocab_quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norleto.dictionary.datamodel.QuizItem
import com.norleto.dictionary.datamodel.kotlin_models.QuizItemDetailsResult
import com.norleto.dictionary.domain.DataState
import com.norleto.dictionary.domain.repository.VocabQuizRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VocabQuizViewModel(private val vocabQuizRepository: VocabQuizRepository) : ViewModel() {



    /**
     * Both fetches set this to false when they finish, whether they succeed or fail.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _message = MutableLiveData<String>()

    private val _quizList = MutableLiveData<List<QuizItem>>()
    private val _quizData = MutableLiveData<List<QuizItemDetailsResult>>()


    fun fetchQuiz(quizId: String) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so a result that
        // arrives after that is never published.
        viewModelScope.launch(Dispatchers.IO) {
            when (val dataState = vocabQuizRepository.getQuiz(quizId)) {
                is DataState.Success -> {
                    // Switch to Main dispatcher for UI updates
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                        _quizData.value = dataState.data
                    }
                }

                is DataState.Error -> {
                    // LiveData.setValue must run on the main thread, so the error path switches
                    // dispatcher just like the success path.
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                        // Every assignment notifies observers, even when the same error text
                        // repeats.
                        _message.value = dataState.exception.message
                    }
                }
            }
        }
    }

    fun fetchQuizList() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val dataState = vocabQuizRepository.getQuizList()) {
                is DataState.Success -> {
                    // Switch to Main dispatcher for UI updates
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                        _quizList.value = dataState.data
                    }
                }

                is DataState.Error -> {
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                        _message.value = dataState.exception.message
                    }
                }
            }
        }
    }
    
    /**
     * Observers get read-only LiveData, while only this class writes the backing fields.
     */
    val quizData: LiveData<List<QuizItemDetailsResult>>
        get() = _quizData

    val quizList: LiveData<List<QuizItem>>
        get() = _quizList

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val message: LiveData<String>
        get() = _message

}
