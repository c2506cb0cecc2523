/*
 * Renders the label for the login screen's continue-with-email button: the
 * button_continue_with_email string as white Text at 20 sp. LoginSingletons.loginEmailButtonLambda
 * wraps it under -1999870563, the key also given to traceEventStart. The RowScope receiver is not
 * read.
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

internal object LoginEmailButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Bits 0 and 4 of changed decide skipping: only when they read 16 and composer.skipping is
        // true does the body give way to skipToGroupEnd, so changed 16 can skip while changed 17
        // redraws.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1999870563, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$LoginScreenKt.lambda-1.<anonymous> (LoginScreen.kt:125)")
            }
            // Color.White sets the text colour directly, and the TextStyle contributes only the 20
            // sp font size.
            Text(stringResource(R.string.button_continue_with_email, composer, 6), null,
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
