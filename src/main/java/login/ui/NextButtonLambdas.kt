/*
 * Exposes the next label as one RowScope content lambda for a Button's content slot.
 */
package login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object NextButtonLambdas {
    val nextButtonContent: @Composable RowScope.() -> Unit = {
        NextButtonLambda.renderNextLabel()
    }
}
