/*
 * Owns the message draft and hands it to UserInputText, which draws the field and the buttons.
 * Text edits flow back up through onTextChanged. On send, the current text goes to onMessageSent
 * and the draft is cleared. The draft survives configuration changes through rememberSaveable,
 * while the focus flag is only remembered.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

@Composable
fun InputMessage(
    modifier: Modifier = Modifier,
    isSending: Boolean = false,
    onMessageSent: (String) -> Unit,
    onAddImage: () -> Unit,
    onFocused: () -> Unit = { },
) {
    // TextFieldValue.Saver lets the text and selection be restored after recreation.
    var textState by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }

    // Focus state of the text field
    var textFieldFocusState by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // onMessageSent reads textState before resetting it, so the callback gets the text that
        // was shown; swapping the two steps would send an empty string.
        UserInputText(
            textFieldValue = textState,
            isSending = isSending,
            onAddImage = onAddImage,
            onTextChanged = { newState ->
                textState = newState
            },
            onMessageSent = {
                onMessageSent(textState.text)
                // Reset text field
                textState = TextFieldValue("")
            },
            onTextFieldFocused = { focused ->
                if (focused) {
                    // The caller is notified only when focus is gained, not when it is lost.
                    onFocused()
                }
                textFieldFocusState = focused
            }
        )
    }
}
