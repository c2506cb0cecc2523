/*
 * Returns the CurrencyStore from the RepositoryModule object's INSTANCE and takes no arguments; a
 * null result throws a NullPointerException at once.
 */
package injection;

import app.currency.CurrencyStore;
import app.di2.RepositoryModule;
import dagger.internal.Preconditions;

/** Stands for RepositoryModule.provideProfileRepository(): the chosen currency. */
public final class CurrencyStoreFactory {
    private CurrencyStoreFactory() {
    }

    public static CurrencyStore create() {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideProfileRepository());
    }
}
