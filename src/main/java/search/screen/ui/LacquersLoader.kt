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
internal fun LacquersLoader(uiState: SearchUiState) {
    // Like the producers' and collections' prompts, the hint appears only while there is no query.
    if (!ErrorReporter.hasQuery(uiState.searchQuery)) {
        Text(
            modifier = Modifier.padding(
                start = 16.dp
            ),
            text = stringResource(R.string.search_in_nail_polishes),
        )
    }
}
