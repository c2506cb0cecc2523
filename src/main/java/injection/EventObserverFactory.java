/*
 * Supplies the EventObserver that RepositoryModule's provideArchiveRepository returns through the
 * module's singleton INSTANCE, and throws NullPointerException if that value is null.
 */
package injection;

import app.di2.RepositoryModule;
import dagger.internal.Preconditions;
import events.EventObserver;

/** Stands for RepositoryModule.provideArchiveRepository(): the changes screens share. */
public final class EventObserverFactory {
    private EventObserverFactory() {
    }

    public static EventObserver create() {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideArchiveRepository());
    }
}
