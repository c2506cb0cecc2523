/*
 * Builds the BillingManager from a ContextModule instance and the application Context, both
 * supplied by the caller; the private constructor leaves only the static method.
 */
package injection;

import android.content.Context;

import app.billing.BillingManager;
import app.di2.ContextModule;
import dagger.internal.Preconditions;

/** Stands for ContextModule.provideQrCodeGenerator: the Play Billing manager. */
public final class BillingModule {
    private BillingModule() {
    }

    public static BillingManager provideBillingManager(ContextModule module, Context appContext) {
        return Preconditions.checkNotNullFromProvides(module.provideQrCodeGenerator(appContext));
    }
}
