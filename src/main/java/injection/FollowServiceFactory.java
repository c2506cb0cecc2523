/*
 * Asks the given ServiceModule for its provideFollowService result, typed here as a PhotoUploader,
 * and throws NullPointerException if it is null.
 */
package injection;

import app.di2.ServiceModule;
import dagger.internal.Preconditions;
import upload.PhotoUploader;

/** Stands for ServiceModule.provideFollowService(). */
public final class FollowServiceFactory {
    private FollowServiceFactory() {
    }

    public static PhotoUploader create(ServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideFollowService());
    }
}
