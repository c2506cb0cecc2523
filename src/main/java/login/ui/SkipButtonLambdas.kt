/*
 * Exposes the skip label as one RowScope content lambda for a Button's content slot.
 */
package login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object SkipButtonLambdas {
    val skipButtonContent: @Composable RowScope.() -> Unit = {
        SkipButtonLambda.renderSkipLabel()
    }
}
