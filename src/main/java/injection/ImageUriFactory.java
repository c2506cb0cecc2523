/*
 * Returns the coroutine dispatcher from DispatcherModule's singleton provideIoDispatcher, taking
 * no arguments, and throws NullPointerException when the provider yields null.
 */
package injection;

import app.di2.DispatcherModule;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/** Stands for DispatcherModule.provideIoDispatcher(): the dispatcher for I/O work. */
public final class ImageUriFactory {
    private ImageUriFactory() {
    }

    public static CoroutineDispatcher create() {
        return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideIoDispatcher());
    }
}
