/*
 * Lays out a full-width row with the title text and, when a click handler is given, a trailing
 * info icon button.
 */
package offer.common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
public fun TopTextRow(text: String, onClick: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        // Passing null for onClick removes the icon entirely.
        if (onClick != null) {
            IconButton(onClick = onClick) {
                Icon(Icons.Outlined.Info, contentDescription = null)
            }
        }
    }
}
