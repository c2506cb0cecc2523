/*
 * Draws an outlined text field whose text is held by the caller through value and onValueChange. A
 * trailing info button toggles a local flag that shows the helper text. A non-null error hides the
 * helper text, marks the field as an error and is shown whether or not the flag is set.
 */
package offer.common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
fun VeldalixField(
    label: String,
    helperText: String,
    value: String,
    error: String? = null,
    onValueChange: (String) -> Unit,
) {
    // Each field keeps its own flag, and it starts false, so the helper text stays hidden until
    // the info button is pressed.
    var visible by remember { mutableStateOf(false) }
    Row {
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier.weight(1f),
            label = { Text(label) },
            supportingText = {
                if (visible && error == null)
                    Text(helperText)

                error?.let {
                    // An error is shown even when visible is false, because this branch does not
                    // check visible.
                    Text(it)
                }
            },
            isError = error != null,
            // The trailing icon toggles the supporting text.
            trailingIcon = {
                IconButton(onClick = { visible = !visible }, content = VeldalixFieldSingletons.composable)
            }
        )
    }
}
