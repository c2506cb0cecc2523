/*
 * Draws the localized collections section title in medium title style, then a divider in the same
 * onSurface color.
 */
package search.screen.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * The modifier is applied to the Text only, while the divider is given only its color.
 */
@Composable
fun CollectionsHeader(modifier: Modifier = Modifier) {
    Text(
        stringResource(R.string.label_collections),
        modifier = modifier.padding(start = 16.dp, bottom = 8.dp),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface,
    )
    HorizontalDivider(color = MaterialTheme.colorScheme.onSurface)
}
