/*
 * Builds the user's preferences DataStore by handing the application context and the I/O
 * dispatcher to the module's provider, and fails at once if the provider returns null.
 */
package injection;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.di2.DataStoreModule;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/** Stands for DataStoreModule.provideUserPreferencesStore: the user's preferences store. */
public final class DataStoreFactory {
    private DataStoreFactory() {
    }

    public static DataStore<Preferences> create(Context appContext, CoroutineDispatcher ioDispatcher) {
        // checkNotNullFromProvides throws NullPointerException when the provider returns null.
        return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideUserPreferencesStore(appContext, ioDispatcher));
    }
}
