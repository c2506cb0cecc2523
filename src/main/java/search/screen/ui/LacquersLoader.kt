package search.screen.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import search.SearchUiState

import com.zentelix.android.R

import util.isEmptyOrNull

@Composable
internal fun LacquersLoader(uiState: SearchUiState) {
    // The hint appears only for a non-null, non-empty query. Otherwise this emits nothing.
    if (!uiState.searchQuery.isEmptyOrNull()) {
        Text(
            modifier = Modifier.padding(
                start = 16.dp
            ),
            text = stringResource(R.string.search_in_nail_polishes),
        )
    }
}
