/*
 * Takes no arguments and returns the OkHttpClient from
 * NetworkModule.INSTANCE.providesOkHttpClient. Dagger's checkNotNullFromProvides rejects a null
 * result with NullPointerException.
 */
package com.norleto.dictionary.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public abstract class NetworkModule_ProvidesOkHttpClientFactory implements Provider {
    public static OkHttpClient providesOkHttpClient() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesOkHttpClient());
    }
}
