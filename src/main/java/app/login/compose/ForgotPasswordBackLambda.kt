/*
 * Draws the back-arrow icon for the forgot-password screen, with the button_back string as its
 * content description. ForgotPasswordSingletons.forgotBackLambda wraps it under -1468408076, the
 * same key given to traceEventStart.
 */
package app.login.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zentelix.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Icon

internal object ForgotPasswordBackLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Redraws unless the low two bits of changed read 2 while composer.skipping is true;
        // changed 1 or 3 always redraws.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1468408076, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$ForgotPasswordScreenKt.lambda-2.<anonymous> (ForgotPasswordScreen.kt:42)")
            }
            // The AutoMirrored variant flips in right-to-left layouts, so the arrow points toward
            // the reading start.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.button_back, composer, 6), null, 0L,
                composer, 0, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
