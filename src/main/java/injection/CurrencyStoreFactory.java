package injection;

import app.di2.RepositoryModule;
import dagger.internal.Preconditions;

/** Stands for RepositoryModule.provideProfileRepository(): the chosen currency. */
public final class CurrencyStoreFactory {
    private CurrencyStoreFactory() {
    }

    public static Object create() {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideProfileRepository());
    }
}
