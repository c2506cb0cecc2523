/*
 * Renders a single tappable row that invites adding a new Veldalix entry, with a plus icon and
 * localized text, followed by vertical spacing.
 */
package search.screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * Emits two sibling nodes, so the caller's layout decides how the row and the spacer are arranged.
 */
@Composable
fun AddNewVeldalixItem(onAddNewVeldalix: () -> Unit) {
    // The whole row is the tap target for onAddNewVeldalix, which passes no item.
    ListItem(
        headlineContent = { Text(stringResource(R.string.offer_veldalix_text)) },
        leadingContent = { Icon(Icons.Default.Add, stringResource(R.string.desc_image_add)) },
        modifier = Modifier.clickable { onAddNewVeldalix() },
    )
    // The gap sits after the row, outside its clickable area.
    Spacer(Modifier.height(16.dp))
}
