/*
 * Draws the login continue button, which is disabled while state.loading is true; clicks go to
 * onContinueClick and the white label comes from ContinueButtonLambdas.
 */
package login.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.login.ui.EmailLoginUiState

@Composable
internal fun ContinueButton(
    state:  EmailLoginUiState,
    onContinueClick:  () -> Unit
) {
    // For example, loading true gives enabled false, so taps are ignored until loading ends.
    val buttonEnabled = !state.loading

    Button(
        onClick  = onContinueClick,
        modifier = Modifier.padding(top = 16.dp),
        enabled  = buttonEnabled,
        content  = ContinueButtonLambdas.continueButtonContent
    )
}
