/*
 * Shows the title_continue_with_email string as plain Text with default styling.
 * EmailLoginSingletons.emailTitleLambda wraps it under 268009606, matching the key passed to
 * traceEventStart here.
 */
package app.login.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal object EmailLoginTitleLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When changed and 3 equals 2 and composer.skipping is true, the earlier Text is kept
        // through skipToGroupEnd; any other low-bit value, such as 3, redraws it.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(268009606, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$EmailLoginScreenKt.lambda-1.<anonymous> (EmailLoginScreen.kt:60)")
            }
            Text(stringResource(R.string.title_continue_with_email, composer, 6), null, 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping still moves the composer to the end of this group, so content composed
            // after it stays lined up with its stored slots.
            composer.skipToGroupEnd()
        }
    }
}
