/*
 * Renders one VeldalixCollection as a clickable list row with a divider under it, handing the
 * tapped collection back through onClick.
 */
package search.screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.veldalix.data.VeldalixCollection

@Composable
fun CollectionItem(collection: VeldalixCollection, onClick: (VeldalixCollection) -> Unit) {
    // Each slot draws its Text only when that field is non-null; a null field leaves the slot
    // empty.
    ListItem(
        headlineContent = { collection.name?.let { Text(it) } },
        overlineContent = { collection.producerName?.let { Text(it) } },
        supportingContent = { collection.description?.let { Text(it) } },
        modifier = Modifier.clickable { onClick(collection) },
    )
    HorizontalDivider()
}
