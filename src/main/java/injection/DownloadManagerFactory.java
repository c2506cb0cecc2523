/*
 * Gets the system DownloadManager from the module instance passed in, given a context, and throws
 * NullPointerException if the provider returns null.
 */
package injection;

import android.app.DownloadManager;
import android.content.Context;

import app.di2.DownloadManagerModule;
import dagger.internal.Preconditions;

/** Stands for DownloadManagerModule.provideDownloadManager: the system download manager. */
public final class DownloadManagerFactory {
    private DownloadManagerFactory() {
    }

    public static DownloadManager create(DownloadManagerModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideDownloadManager(context));
    }
}
