/*
 * Passes the OkHttpClient to NetworkModule.INSTANCE.provideGapiRetrofit and returns the Retrofit
 * it builds. Dagger's checkNotNullFromProvides turns a null result into NullPointerException.
 */
package com.norleto.dictionary.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class NetworkModule_ProvideGapiRetrofitFactory implements Provider {
    public static Retrofit provideGapiRetrofit(OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGapiRetrofit(okHttpClient));
    }
}
