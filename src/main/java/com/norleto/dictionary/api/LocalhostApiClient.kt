package com.norleto.dictionary.api

import android.os.Handler
import android.os.Looper
import com.norleto.dictionary.constants.AppConstants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Holds one Retrofit instance for the process, built lazily on first use.
 */
object LocalhostApiClient {

    private var retrofit: Retrofit? = null

    /**
     * Get API service for localhost development
     * @param port Optional port number; when null, AppConstants.BASE_URL_LOCALHOST is used
     */
    fun getApiService(port: Int? = null): LocalhostApiInterface {
        return getClient(port).create(LocalhostApiInterface::class.java)
    }

    fun getClient(port: Int?): Retrofit {
        // The base URL is fixed when this first runs; every later call returns the cached
        // instance.
        if (retrofit == null) {
            // Use port if provided, otherwise use default BASE_URL_LOCALHOST
            val url = if (port != null) {
                AppConstants.server("http://10.0.2.2:$port/")  // Emulator localhost with custom port
            } else {
                AppConstants.BASE_URL_LOCALHOST
            }

            val logging = HttpLoggingInterceptor().apply {
                // BODY logs headers and full request and response bodies.
                level = HttpLoggingInterceptor.Level.BODY
            }

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            // Scalars is registered before Gson so String and primitive bodies are read as plain
            // text; Retrofit uses the first factory that accepts a type.
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                // Callbacks come on the main thread, as Retrofit's Android platform delivers them.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }
}
