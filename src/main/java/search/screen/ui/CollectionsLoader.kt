/*
 * Shows a localized hint about searching collections only while ErrorReporter.hasQuery returns
 * false for the current search query.
 */
package search.screen.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import search.SearchUiState
import com.zentelix.android.R
import common.ErrorReporter

@Composable
fun CollectionsLoader(uiState: SearchUiState) {
    // When hasQuery is true nothing is emitted, unlike ProducersLoader, which shows a Loader in
    // that case.
    if (!ErrorReporter.hasQuery(uiState.searchQuery)) {
        Text(stringResource(R.string.search_in_collections), modifier = Modifier.padding(start = 16.dp))
    }
}
