/*
 * Renders the continue label as white text from the button_continue string resource, and
 * ContinueButtonLambdas wraps it as button content.
 */
package login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

internal object ContinueButtonLambda {
    @Composable
    fun renderContinueLabel() {
        Text(stringResource(R.string.button_continue), color = Color.White)
    }
}
