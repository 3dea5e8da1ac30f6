/*
 * Hands the given Retrofit to NetworkModule.INSTANCE.provideVocabQuizRetrofitService and returns
 * the VocabQuizService. A null result throws NullPointerException through Dagger's
 * checkNotNullFromProvides.
 */
package com.norleto.dictionary.di.modules;

import com.norleto.dictionary.data.network.VocabQuizService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public abstract class NetworkModule_ProvideVocabQuizRetrofitServiceFactory implements Provider {
    public static VocabQuizService provideVocabQuizRetrofitService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVocabQuizRetrofitService(retrofit));
    }
}
