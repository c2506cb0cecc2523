/*
 * Renders the nail polishes section title in titleMedium, followed by a divider, both in the
 * theme's onBackground color.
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

@Composable
fun lacquersHeader(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.padding(start = 16.dp, bottom = 8.dp),
        text = stringResource(R.string.label_nail_polishes),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleMedium,
    )
    // The divider takes no modifier, so the caller's modifier and the 16dp start padding apply
    // only to the title.
    HorizontalDivider(color = MaterialTheme.colorScheme.onBackground)
}
