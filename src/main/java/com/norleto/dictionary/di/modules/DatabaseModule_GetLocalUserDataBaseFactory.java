/*
 * Fetches a LocalUserDatabase for the given Context from DatabaseModule.INSTANCE. A null result
 * throws NullPointerException through Dagger's checkNotNullFromProvides.
 */
package com.norleto.dictionary.di.modules;

import android.content.Context;

import com.norleto.dictionary.database.LocalUserDatabase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DatabaseModule_GetLocalUserDataBaseFactory implements Provider {
    public static LocalUserDatabase getLocalUserDataBase(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.getLocalUserDataBase(context));
    }
}
