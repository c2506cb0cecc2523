/*
 * Lays out the input row, vertically centered: an add-image button, the text field and a send
 * button. It keeps no state of its own; the text value comes from the caller and every event goes
 * straight back to it.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * textFieldValue is read-only here, so an edit only shows once the caller passes the new value
 * back in from onTextChanged. Text of only spaces keeps send disabled, while "hi" enables it
 * unless isSending is true.
 */
@Composable
fun UserInputText(
    isSending: Boolean = false,
    onTextChanged: (TextFieldValue) -> Unit,
    onMessageSent: () -> Unit,
    onAddImage: () -> Unit,
    textFieldValue: TextFieldValue,
    onTextFieldFocused: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onAddImage is used directly as the click handler with no enabled condition, unlike send.
        IconButton(
            onClick = onAddImage,
            content = ComposableSingletonsUserInputText.addImageIcon
        )
        // weight(1f) gives the field the width left after both icon buttons; the 8 dp bottom
        // padding applies only to the field.
        UserInputTextField(
            textFieldValue = textFieldValue,
            onTextChanged = onTextChanged,
            onTextFieldFocused = onTextFieldFocused,
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 8.dp)
        )
        // Sending needs non-blank text and is blocked while [isSending] is set
        IconButton(
            onClick = onMessageSent,
            enabled = textFieldValue.text.isNotBlank() && !isSending,
            content = ComposableSingletonsUserInputText.sendIcon
        )
    }
}
