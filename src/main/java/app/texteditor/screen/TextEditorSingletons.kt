/*
 * Holds shared composable lambdas for the text editor screen: a save-button label, and
 * TextEditorContent built from a fixed state and no-op callbacks inside a Surface.
 */
package app.texteditor.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R
import texteditor.TextEditorUiState

internal object TextEditorSingletons {

    /**
     * No-op handler, so the content in lambda2 can be built without reacting to edits.
     */
    private fun ignoreTextChange(text: String) {
        // Ignore
    }

    private fun ignoreAction() {
        // Ignore
    }

    // Label of the save text button
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.button_save))
    }

    /**
     * Held as object properties, so each lambda is created once and reused.
     */
    val lambda2: @Composable () -> Unit = {
        TextEditorContent(
            uiState        = TextEditorUiState(null, "Input your name"),
            onChange       = TextEditorSingletons::ignoreTextChange,
            onSave         = TextEditorSingletons::ignoreAction,
        )
    }

    /**
     * Reads lambda2 only when composed, so the order of the property declarations does not matter.
     */
    val lambda3: @Composable () -> Unit = {
        Surface(content = lambda2)
    }
}
