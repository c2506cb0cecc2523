/*
 * Renders a full-width, single-line Material 3 text field for email entry, with an email keyboard
 * and a leading email icon. The caller owns the text: each edit goes to onValueChange, and the
 * field shows only the value passed back in.
 */
package ui.field

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zentelix.android.R

/**
 * Single-line email field with a leading email icon.
 */
@Composable
fun EmailField(
    value: String,
    supportingText: (@Composable () -> Unit),
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    @StringRes label: Int = R.string.label_email,
    onValueChange: (String) -> Unit
) {
    // The one label resource supplies both the visible label and the icon's content description.
    // supportingText has no default here, so every call must pass one.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        leadingIcon = { Icon(Icons.Filled.Email, contentDescription = stringResource(label)) },
        label = { Text(stringResource(label)) },
        supportingText = supportingText,
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true
    )
}
