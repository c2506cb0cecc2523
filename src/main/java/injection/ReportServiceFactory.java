/*
 * Obtains an AvatarUploader from the supplied ServiceModule's provideReportService, and throws
 * NullPointerException rather than returning a null.
 */
package injection;

import app.di2.ServiceModule;
import dagger.internal.Preconditions;
import upload.AvatarUploader;

/** Stands for ServiceModule.provideReportService(). */
public final class ReportServiceFactory {
    private ReportServiceFactory() {
    }

    public static AvatarUploader create(ServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideReportService());
    }
}
