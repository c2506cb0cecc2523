/*
 * Supplies a new DefaultFlagCallback wherever a FlagCallback is needed.
 */
package app.di2

import app.flags.FlagCallback
import sync.DefaultFlagCallback

class SyncModule {
    fun provideSyncRepository(): FlagCallback {
        return DefaultFlagCallback()
    }
}
