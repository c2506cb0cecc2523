/*
 * Picks between a localized hint about searching brands and a full-width Loader, depending on
 * whether ErrorReporter.hasQuery accepts the current search query.
 */
package search.screen.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scaffold.Loader
import search.SearchUiState
import com.zentelix.android.R
import common.ErrorReporter

@Composable
fun ProducersLoader(uiState: SearchUiState) {
    // A false result from hasQuery shows the hint; a true result replaces it with the Loader, so
    // exactly one of the two is emitted.
    if (!ErrorReporter.hasQuery(uiState.searchQuery)) {
        Text(
            stringResource(R.string.search_in_brands),
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(start = 16.dp),
        )
    } else {
        Loader(modifier = Modifier.fillMaxWidth())
    }
}
