/*
 * Hands out the shared IO dispatcher for blocking disk and network work.
 */
package app.di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherModule {

    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
