/*
 * Renders the next label as white text from the button_next string resource, and NextButtonLambdas
 * wraps it as button content.
 */
package login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

internal object NextButtonLambda {
    @Composable
    fun renderNextLabel() {
        Text(stringResource(R.string.button_next), color = Color.White)
    }
}
