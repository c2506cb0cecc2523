/*
 * Shows a single-line outlined field for the user name. It displays uiState.userName and passes
 * each edit to the view model's userNameChanged. An error id of 0 means no error, and any other
 * value marks the field as errored and is looked up as a string resource. The caller's
 * FocusRequester lets the surrounding screen move focus into this field.
 */
package login.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.login.ui.EmailLoginUiState
import com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel

@Composable
fun UserNameTextField(
    uiState: EmailLoginUiState,
    viewModel: EmailLoginViewModel,
    focusRequester: FocusRequester
) {
    OutlinedTextField(
        value = uiState.userName,
        onValueChange = viewModel.userNameChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .focusRequester(focusRequester),
        isError = uiState.userNameErrorId != 0,
        label = { Text("회원명") },
        leadingIcon = { Icon(Icons.Default.Person, contentDescription = "회원명") },
        supportingText = {
            if (uiState.userNameErrorId != 0) {
                // Both isError and this text test the same id, so they switch on and off together.
                // A nonzero id must name an existing string resource, or the lookup throws.
                Text(text = stringResource(uiState.userNameErrorId))
            }
        },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        singleLine = true
    )
}
