/*
 * Obtains a FileUploader from the supplied ServiceModule's provideShareService, and throws
 * NullPointerException rather than returning a null.
 */
package injection;

import app.di2.ServiceModule;
import dagger.internal.Preconditions;
import upload.FileUploader;

/** Stands for ServiceModule.provideShareService(). */
public final class ShareServiceFactory {
    private ShareServiceFactory() {
    }

    public static FileUploader create(ServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideShareService());
    }
}
