package ui.field

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * Single-line password field; the input is masked.
 */
@Composable
fun PasswordField(
    value: String,
    modifier: Modifier = Modifier,
    @StringRes label: Int = R.string.label_password,
    onValueChange: (String) -> Unit,
    isError: Boolean = false,
    supportingText: (@Composable () -> Unit)? = null
) {
    // Padding comes after fillMaxWidth, so the field spans the full width with its content inset
    // 16dp on each side. The mask only changes what is drawn; onValueChange still receives the
    // plain text. The label also serves as the lock icon's description.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = stringResource(label)) },
        label = { Text(stringResource(label)) },
        supportingText = supportingText,
        isError = isError,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true
    )
}
