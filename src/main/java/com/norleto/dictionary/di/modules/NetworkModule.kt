/*
 * Builds the network stack by hand: one OkHttp client with a logging interceptor, and two Retrofit
 * instances that share that client, point at different base URLs and both decode JSON with Gson.
 * Service interfaces are then created from whichever Retrofit is passed in. Callers must build the
 * client first, then a Retrofit, then the services. Which host a service calls depends only on the
 * Retrofit handed to it.
 */
package com.norleto.dictionary.di.modules

import NorleTo.Dictionary.BuildConfig
import com.norleto.dictionary.constants.AppConstants
import com.norleto.dictionary.data.network.LeaderBoardService
import com.norleto.dictionary.data.network.VocabQuizService
import com.norleto.dictionary.data.network.WordRemoteService

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {
    fun providesOkHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor().apply {
            // In debug builds, BODY level logs headers and full request and response bodies for every
            // call through this client; other builds log nothing.
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
        return OkHttpClient.Builder()
            .addInterceptor(interceptor).build()
    }

    /**
     * Retrofit requires the base URL to end in a slash; otherwise build() throws.
     */
    fun provideGapiRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL_V1)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideCdnRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL_CDN)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Nothing here ties a service to a base URL, so passing the other Retrofit sends its calls to
     * the other host.
     */
    fun provideVocabQuizRetrofitService(retrofit: Retrofit): VocabQuizService {
        return retrofit.create(VocabQuizService::class.java)
    }


    fun provideLeaderBoardService(retrofit: Retrofit): LeaderBoardService {
        return retrofit.create(LeaderBoardService::class.java)
    }

    fun provideWordRemoteService(retrofit: Retrofit): WordRemoteService {
        return retrofit.create(WordRemoteService::class.java)
    }
}
