package com.norleto.dictionary.domain

/**
 * What a repository call gives back: Success with its data, or Error with the exception that
 * stopped it.
 */
sealed class DataState<out T> {
    data class Success<out T>(val data: T) : DataState<T>()

    data class Error(val exception: Exception) : DataState<Nothing>()
}
