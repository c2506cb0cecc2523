/*
 * Renders the button_forgot_password string as default-styled Text for a slot inside a Row; the
 * RowScope receiver is accepted but not read. EmailLoginSingletons.emailForgotPasswordLambda wraps
 * it under 2102070749, which is also the key given to traceEventStart.
 */
package app.login.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal object EmailLoginForgotPasswordLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Masking with 17 keeps bits 0 and 4 of changed, and the body is skipped only when they
        // read exactly 16 and the composer is skipping; changed 17 gives 17 and so always redraws.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(2102070749, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$EmailLoginScreenKt.lambda-4.<anonymous> (EmailLoginScreen.kt:163)")
            }
            Text(stringResource(R.string.button_forgot_password, composer, 6), null, 0L, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
