/*
 * Supplies the content for a Row slot: the action_submit label drawn as Text. The RowScope
 * receiver is not read. ForgotPasswordSingletons.forgotSubmitLambda wraps it under 1292006236, the
 * key also passed to traceEventStart.
 */
package app.login.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal object ForgotPasswordSubmitLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Masking with 17 keeps bits 0 and 4 of changed, and the body is skipped only if they read
        // 16 and composer.skipping is true; changed 0 gives 0 and changed 17 gives 17, so both
        // always redraw.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1292006236, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$ForgotPasswordScreenKt.lambda-3.<anonymous> (ForgotPasswordScreen.kt:77)")
            }
            // The label is the action_submit string, drawn in Color.White, which overrides the
            // inherited content colour.
            Text(stringResource(R.string.action_submit, composer, 6), null, Color.White, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0,
                131066)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
