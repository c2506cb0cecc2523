/*
 * Holds the continue button's content as one lambda built once, so ContinueButton passes the same
 * instance on every call.
 */
package login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ContinueButtonLambdas {
    val continueButtonContent: @Composable RowScope.() -> Unit = {
        ContinueButtonLambda.renderContinueLabel()
    }
}
