package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Asks before a note of the card is deleted. Dismissing the dialog, by Cancel or by tapping
 * outside it, calls onDismiss; only Delete calls onConfirm.
 */
@Composable
fun DeleteNoteDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = stringResource(R.string.confirm_delete_note)) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = stringResource(R.string.button_delete)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.button_cancel)) }
        },
    )
}
