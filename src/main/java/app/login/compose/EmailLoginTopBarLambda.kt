/*
 * Renders a SnackbarHost whose SnackbarHostState comes from rememberAppState, which is called with
 * four null arguments, so messages posted to that state's snackbarHostState appear here.
 * EmailLoginSingletons.emailTopBarLambda wraps it under -628117428.
 */
package app.login.compose

import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zentelix.android.rememberAppState

internal object EmailLoginTopBarLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-628117428, changed, -1,
                    "com.zentelix.android.feature.login.screen.ComposableSingletons\$EmailLoginScreenKt.lambda-3.<anonymous> (EmailLoginScreen.kt:73)")
            }
            // rememberAppState is called inside this group, so it only runs when the body is not
            // skipped.
            SnackbarHost(rememberAppState(null, null, null, null, composer, 0, 15).snackbarHostState, null, null,
                composer, 0, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
