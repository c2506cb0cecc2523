/*
 * Obtains a VideoUploader from the supplied ServiceModule's provideNotificationService, and makes
 * create throw NullPointerException on a null result instead of returning it.
 */
package injection;

import app.di2.ServiceModule;
import dagger.internal.Preconditions;
import upload.VideoUploader;

/** Stands for ServiceModule.provideNotificationService(). */
public final class NotificationServiceFactory {
    private NotificationServiceFactory() {
    }

    public static VideoUploader create(ServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationService());
    }
}
