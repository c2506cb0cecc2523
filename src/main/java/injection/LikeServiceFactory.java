/*
 * Obtains an ImageUploader from the given ServiceModule's provideLikeService and throws
 * NullPointerException if none is returned.
 */
package injection;

import app.di2.ServiceModule;
import dagger.internal.Preconditions;
import upload.ImageUploader;

/** Stands for ServiceModule.provideLikeService(). */
public final class LikeServiceFactory {
    private LikeServiceFactory() {
    }

    public static ImageUploader create(ServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLikeService());
    }
}
