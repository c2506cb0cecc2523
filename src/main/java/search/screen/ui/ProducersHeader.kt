/*
 * Draws a caller-supplied section title in medium title style with an onSurface divider beneath
 * it.
 */
package search.screen.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProducersHeader(title: String) {
    // Unlike CollectionsHeader, the padding is fixed and no modifier can be passed in; only the
    // text varies.
    Text(
        title,
        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface,
    )
    HorizontalDivider(color = MaterialTheme.colorScheme.onSurface)
}
