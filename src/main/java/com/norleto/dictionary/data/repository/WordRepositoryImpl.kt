/*
 * Supplies the word of the day and the trending word lists, each wrapped in DataState. The day's
 * word comes from WordRemoteService, is stored as JSON in UserDataStore under its language, then
 * is mapped to UpdatesDataResult. Trending words come from Firebase Remote Config string
 * parameters that hold JSON arrays.
 */
package com.norleto.dictionary.data.repository

import NorleTo.Dictionary.R
import com.google.common.reflect.TypeToken
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.norleto.dictionary.data.mapper.WordOfDayMapper
import com.norleto.dictionary.data.network.WordRemoteService
import com.norleto.dictionary.database.LocalUserDatabase
import com.norleto.dictionary.database.UserDataStore
import com.norleto.dictionary.datamodel.UpdatesDataResult
import com.norleto.dictionary.domain.DataState
import com.norleto.dictionary.domain.repository.WordRepository
import kotlinx.coroutines.tasks.await

class WordRepositoryImpl(
    private val wordRemoteService: WordRemoteService,
    private val userDataStore: UserDataStore,
    private val localUserDatabase: LocalUserDatabase
) : WordRepository {

    /**
     * Configured once per repository instance: fetches within an hour (3600 seconds) reuse cached
     * values, and the XML defaults apply until a fetch is activated.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        setConfigSettingsAsync(configSettings)
        setDefaultsAsync(R.xml.remote_config_version_code)
    }

    override suspend fun getTodayWord(language: String): DataState<UpdatesDataResult> {
        return try {
            val response = wordRemoteService.fetchWord(language)
            // The raw response is saved before mapping, so if the mapper throws, the response
            // stays stored but the caller still gets Error.
            userDataStore.saveWordOfDay(language, Gson().toJson(response))
            val mapper = WordOfDayMapper()
            DataState.Success(mapper.mapToDomain(response))
        } catch (e: Exception) {
            DataState.Error(e)
        }
    }

    override suspend fun getTrendingWords(language: String): DataState<UpdatesDataResult> {
        return try {
            // Waits for the fetch and activation to finish; if either fails, the result is
            // DataState.Error.
            remoteConfig.fetchAndActivate().await()
            val trendingWordsEnglish = remoteConfig.getString("english_trending_words")
            val trendingWords = remoteConfig.getString("hindi_trending_words")
            val englishWords = parseTrendingWords(trendingWordsEnglish)
            val hindiWords = parseTrendingWords(trendingWords)
            val result = UpdatesDataResult(hindiWords, englishWords)
            DataState.Success(result)
        } catch (e: Exception) {
            DataState.Error(e)
        }
    }

    /**
     * Turns a JSON array string into a list, so ["a","b"] gives [a, b]. Malformed JSON, or input
     * that Gson reads as null, gives an empty list, so one bad parameter doesn't fail the whole
     * result.
     */
    private fun parseTrendingWords(result: String): List<String> {
        return try {
            val listType = object : TypeToken<List<String>>() {}.type
            Gson().fromJson(result, listType)?: emptyList()
        } catch (e: JsonSyntaxException) {
            emptyList()
        }
    }

}
