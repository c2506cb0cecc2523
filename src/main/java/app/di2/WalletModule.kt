/*
 * Returns the SnackbarQueue object itself, so every caller shares one queue.
 */
package app.di2

import app.scaffold.SnackbarQueue

class WalletModule {

    fun provideWalletRepository(): SnackbarQueue {
        return SnackbarQueue
    }
}
