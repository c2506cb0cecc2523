/*
 * Looks up the system download service from the given context; a null service fails at the
 * non-null cast.
 */
package app.di2

import android.app.DownloadManager
import android.content.Context

class DownloadManagerModule {
    fun provideDownloadManager(activityContext: Context): DownloadManager {
        return activityContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
}
