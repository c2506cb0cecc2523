package login.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.login.ui.EmailLoginUiState

@Composable
internal fun ContinueButton(
    uiState:  EmailLoginUiState,
    onClick:  () -> Unit
) {
    // While loading the button is disabled, so further taps never reach onClick until the request
    // finishes.
    val buttonEnabled = !uiState.isLoading

    Button(
        onClick  = onClick,
        modifier = Modifier.padding(top = 16.dp),
        enabled  = buttonEnabled,
        content  = ContinueButtonLambdas.continueButtonContent
    )
}
