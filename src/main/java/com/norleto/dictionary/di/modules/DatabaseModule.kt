/*
 * Hands out the two local stores, each obtained from its own class's getDatabase factory using the
 * given context.
 */
package com.norleto.dictionary.di.modules

import android.content.Context

import com.norleto.dictionary.database.LocalUserDatabase
import com.norleto.dictionary.database.UserDataStore

object DatabaseModule {

    fun getAppDataBase(appContext: Context): UserDataStore {
        return UserDataStore.getDatabase(appContext)
    }

    fun getLocalUserDataBase(appContext: Context): LocalUserDatabase {
        return LocalUserDatabase.getDatabase(appContext)
    }

}
