/*
 * Passes the OkHttpClient to NetworkModule.INSTANCE.provideCdnRetrofit and returns that Retrofit.
 * A null result throws NullPointerException via checkNotNullFromProvides.
 */
package com.norleto.dictionary.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class NetworkModule_ProvideCdnRetrofitFactory implements Provider {
    public static Retrofit provideCdnRetrofit(OkHttpClient okHttpclient) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCdnRetrofit(okHttpclient));
    }
}
