/*
 * Wraps a Material3 TextField whose text is owned by the caller: each edit goes out through
 * onTextChanged, and the field shows only the value passed back in. Focus events are filtered
 * through a remembered last state, so onTextFieldFocused fires only on real transitions.
 */
package app.chat.ui

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * User input text field
 */
@Composable
fun UserInputTextField(
    textFieldValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    onTextFieldFocused: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts as false, so an unfocused event when the field first attaches is not reported.
    var lastFocusState by remember { mutableStateOf(false) }
    TextField(
        value = textFieldValue,
        onValueChange = { onTextChanged(it) },
        modifier = modifier
            .onFocusChanged { state ->
                // Report only actual focus changes
                if (lastFocusState != state.isFocused) {
                    // onFocusChanged can fire again without a change, and this comparison stops
                    // repeated calls with the same value.
                    onTextFieldFocused(state.isFocused)
                }
                // Updated after the comparison so the next event is checked against this one.
                lastFocusState = state.isFocused
            }
            .wrapContentHeight(),
        placeholder = { Text(text = "Message") },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Default,
        ),
        maxLines = 3,
        shape = RoundedCornerShape(10.dp),
    )
}
