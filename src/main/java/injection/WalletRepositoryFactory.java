/*
 * Obtains the SnackbarQueue from the given WalletModule's provideWalletRepository, and throws
 * NullPointerException rather than handing a null to its caller.
 */
package injection;

import app.di2.WalletModule;
import app.scaffold.SnackbarQueue;
import dagger.internal.Preconditions;

/** Stands for WalletModule.provideWalletRepository(): the queue of snackbar messages. */
public final class WalletRepositoryFactory {
    private WalletRepositoryFactory() {
    }

    public static SnackbarQueue create(WalletModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideWalletRepository());
    }
}
