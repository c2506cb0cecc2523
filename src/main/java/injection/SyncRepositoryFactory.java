/*
 * Obtains the FlagCallback from the given SyncModule's provideSyncRepository, and throws
 * NullPointerException rather than passing a null on.
 */
package injection;

import app.di2.SyncModule;
import app.flags.FlagCallback;
import dagger.internal.Preconditions;

/** Stands for SyncModule.provideSyncRepository(): the feature flags. */
public final class SyncRepositoryFactory {
    private SyncRepositoryFactory() {
    }

    public static FlagCallback create(SyncModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideSyncRepository());
    }
}
