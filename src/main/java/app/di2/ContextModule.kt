/*
 * Builds a new BillingManager around the supplied context on each call.
 */
package app.di2

import android.content.Context
import app.billing.BillingManager

class ContextModule {

    fun provideQrCodeGenerator(appContext: Context): BillingManager {
        return BillingManager(appContext)
    }
}
