package veldalix.card.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * Bottom sheet processing archive dialog
 * @param labelText    text shown above the buttons
 * @param onArchive    called when the archive button is clicked
 * @param onRemove     called when the remove button is clicked
 * @param onDismiss    called when the sheet is dismissed or cancel is clicked
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArchiveBottomSheet(
    labelText: String = stringResource(R.string.confirm_remove_own_with_marks),
    onArchive: () -> Unit,
    onRemove: () -> Unit,
    onDismiss: () -> Unit
) {
    // Swiping the sheet away or tapping outside it calls onDismiss, the same callback as Cancel,
    // so the caller cannot tell the two apart. None of the buttons hides the sheet. It stays
    // visible until the caller stops composing it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // labelText defaults to a string resource, which is resolved at the call site and so
            // needs a composable context.
            Text(
                text = labelText,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            TextButton(onClick = { onArchive() }) { Text(text = stringResource(R.string.archive)) }
            TextButton(onClick = { onRemove() }) { Text(text = stringResource(R.string.label_remove)) }
            TextButton(onClick = { onDismiss() }) { Text(text = stringResource(R.string.button_cancel)) }
            // Keeps the Cancel button clear of the sheet's bottom edge.
            Spacer(Modifier.height(32.dp))
        }
    }
}
