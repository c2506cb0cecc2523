/*
 * Fetches a Hilt entry point of the given class from the Application reached through any Context's
 * application context.
 */
package app.di

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

object EntryPointLocator {
    @JvmStatic
    fun <T> getEntryPoint(
        context: Context,
        entryPoint: Class<T>,
    ): T {
        val appContext = context.applicationContext
        return EntryPoints.get(Contexts.getApplication(appContext), entryPoint)
    }
}
