/*
 * Fetches a UserDataStore for the given Context from DatabaseModule.INSTANCE. Dagger's
 * checkNotNullFromProvides throws NullPointerException rather than return null.
 */
package com.norleto.dictionary.di.modules;

import android.content.Context;

import com.norleto.dictionary.database.UserDataStore;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DatabaseModule_GetAppDataBaseFactory implements Provider {
    public static UserDataStore getAppDataBase(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.getAppDataBase(context));
    }
}
