package veldalix.card.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One note of the card: its label above its value. Tapping the row edits the note; the delete
 * icon asks to delete it.
 */
@Composable
internal fun VeldalixNote(
    key: String,
    value: String,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    ListItem(
        modifier = Modifier.clickable { onEdit() },
        overlineContent = { Text(text = key, style = MaterialTheme.typography.bodySmall) },
        headlineContent = { Text(text = value) },
        trailingContent = {
            IconButton(onClick = onDelete, content = VeldalixNoteSingletons.deleteIcon)
        },
    )
}
