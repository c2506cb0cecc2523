/*
 * Shows the title_forgot_password string as default-styled Text.
 * ForgotPasswordSingletons.forgotTitleLambda wraps it under 2116510451, matching the
 * traceEventStart key here.
 */
package app.login.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal object ForgotPasswordTitleLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping happens only when the low two bits of changed are 2 and composer.skipping is
        // true; changed 2 may skip, while changed 1 always redraws.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(2116510451, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$ForgotPasswordScreenKt.lambda-1.<anonymous> (ForgotPasswordScreen.kt:38)")
            }
            Text(stringResource(R.string.title_forgot_password, composer, 6), null, 0L, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skip branch composes nothing new and leaves the title from the previous
            // composition in place.
            composer.skipToGroupEnd()
        }
    }
}
