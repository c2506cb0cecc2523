/*
 * Renders the label for the continue-with-Google button: the button_continue_with_google string as
 * white Text at 20 sp, styled the same as the email button's label.
 * LoginSingletons.loginGoogleButtonLambda wraps it under 31814150, the key also passed to
 * traceEventStart.
 */
package app.login.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource

internal object LoginGoogleButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // changed and 17 isolates bits 0 and 4. A result of 16 with composer.skipping true keeps
        // the earlier label, while changed 0, 1 or 17 runs the body.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(31814150, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$LoginScreenKt.lambda-2.<anonymous> (LoginScreen.kt:137)")
            }
            // Changing the colour or the 20 sp size here without changing LoginEmailButtonLambda
            // leaves the two login buttons with different label styles.
            Text(stringResource(R.string.button_continue_with_google, composer, 6), null,
                Color.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null,
                TextStyle(0L, 20.sp, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null),
                composer, 384, 1572864, 65530)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
