/*
 * Hands the given Retrofit to NetworkModule.INSTANCE.provideLeaderBoardService and returns the
 * LeaderBoardService. A null result throws NullPointerException through Dagger's
 * checkNotNullFromProvides.
 */
package com.norleto.dictionary.di.modules;

import com.norleto.dictionary.data.network.LeaderBoardService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public abstract class NetworkModule_ProvideLeaderBoardServiceFactory implements Provider {
    public static LeaderBoardService provideLeaderBoardService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLeaderBoardService(retrofit));
    }
}
