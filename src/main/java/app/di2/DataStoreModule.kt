/*
 * Creates the user-preferences DataStore, migrating old SharedPreferences of the same name into it
 * and running its work on the given dispatcher.
 */
package app.di2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

object DataStoreModule {

    /**
     * Call once per process: each call opens another DataStore on the same file, which DataStore
     * does not allow while both are active.
     */
    fun provideUserPreferencesStore(
        appContext: Context,
        ioDispatcher: CoroutineDispatcher
    ): DataStore<Preferences> {

        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler {
                // On a corrupt file, reads get empty preferences instead of an exception, so the
                // stored values are lost.
                emptyPreferences()
            },
            migrations = listOf(SharedPreferencesMigration(appContext, "user_preferences")),
            scope = CoroutineScope(ioDispatcher),
            produceFile = { appContext.preferencesDataStoreFile("user_preferences") }
        )
    }
}
