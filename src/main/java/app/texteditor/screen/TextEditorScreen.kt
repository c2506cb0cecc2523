/*
 * Renders a text editor. TextEditorScreen collects the view model's state, wraps the UI in the app
 * theme and passes remembered callbacks to the stateless TextEditorContent. TextEditorContent
 * draws a tall text field above an end-aligned Save button. Each keystroke goes to the view
 * model's setText, and the field shows whatever text the next emitted state holds.
 */
package app.texteditor.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zentelix.android.feature.account.texteditor.viewmodel.TextEditorViewModel
import texteditor.TextEditorUiState
import app.theme.AppTheme

@Composable
fun TextEditorScreen(
    model: TextEditorViewModel = viewModel(),
    onSave: () -> Unit = {},
) {
    // The `by` delegate unwraps the collected State, so the screen recomposes on every new
    // emission.
    val uiState by model.state.collectAsState()
    AppTheme {
        Surface {
            // Stabilize callbacks across recompositions
            val onSetText = remember(model) { { text: String -> model.setText(text) } }
            // Also keyed on onSave, so a new caller lambda replaces the cached one instead of
            // leaving a stale reference.
            val onSaveClick = remember(model, onSave) {
                {
                    // submit is called before the caller's onSave, always in that order.
                    model.submit()
                    onSave()
                }
            }
            TextEditorContent(
                uiState = uiState,
                onChange = onSetText,
                onSave = onSaveClick,
            )
        }
    }
}

@Composable
fun TextEditorContent(
    uiState: TextEditorUiState,
    onChange: (String) -> Unit,
    onSave: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextField(
            value = uiState.text ?: "",
            onValueChange = onChange,
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            placeholder = { Text(uiState.placeholder ?: "") }
        )

        Button(
            onClick = onSave,
            modifier = Modifier.align(Alignment.End)
        ) {
            Text(text = "Save")
        }
    }
}
