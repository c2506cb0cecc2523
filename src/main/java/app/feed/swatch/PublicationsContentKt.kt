/*
 * Renders a paged list of publications in a lazy column on the surface-variant background, spaced
 * 4 dp apart, scrolling with the caller's list state. Each loaded item becomes a card followed by
 * a divider, and taps pass the publication back through onPublication. An empty-list item appears
 * only when paging has finished with nothing loaded.
 */
package app.feed.swatch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.veldalix.data.Publication

@Composable
@Suppress("ktlint:standard:function-naming")
fun PublicationsContent(
    publications: LazyPagingItems<Publication>,
    state: LazyListState,
    onPublication: (Publication) -> Unit,
) {
    LazyColumn(
        modifier =
            Modifier
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        state = state,
    ) {
        // Shows an empty-list item once the end of pagination is reached without any items
        if (publications.loadState.append.endOfPaginationReached && publications.itemCount == 0) {
            // Both conditions are needed because itemCount is also zero while the first page is
            // still loading, so checking it alone would show the placeholder before data arrives.
            item(content = PublicationsContentSingletons.emptyListContent)
        }

        items(
            count = publications.itemCount,
            key = publications.itemKey(),
            contentType = publications.itemContentType(),
        ) { index ->
            val publication = publications[index]
            // A null entry is a slot whose item is not loaded yet, so nothing is drawn for it
            // until it arrives.
            publication?.let {
                PublicationCard(
                    publication = it,
                    onPublication = { onPublication(it) },
                )
                HorizontalDivider()
            }
        }
    }
}
