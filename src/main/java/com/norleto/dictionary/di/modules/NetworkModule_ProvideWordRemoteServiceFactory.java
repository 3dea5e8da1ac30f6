/*
 * Hands the given Retrofit to NetworkModule.INSTANCE.provideWordRemoteService and returns the
 * WordRemoteService. A null result throws NullPointerException through Dagger's
 * checkNotNullFromProvides.
 */
package com.norleto.dictionary.di.modules;

import com.norleto.dictionary.data.network.WordRemoteService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public abstract class NetworkModule_ProvideWordRemoteServiceFactory implements Provider {
    public static WordRemoteService provideWordRemoteService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWordRemoteService(retrofit));
    }
}
