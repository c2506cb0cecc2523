/*
 * Shows the view model's paged producers as either an empty view, a loader or a list. Which one
 * appears depends on the item count and the load states. Each loaded producer becomes a
 * ProducerListItem that calls onProducerClick, followed by a divider. With no items, an append
 * end-of-pagination or a refresh error picks EmptyMyList for the view model's listType.
 */
package com.zentelix.android.feature.userprofile.jalvotor.screen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.veldalix.data.Producer
import app.scaffold.Loader
import com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel
import valrelin.screen.ui.EmptyMyList
import valrelin.screen.ui.ProducerListItem

@Composable
fun ProducerList(
    viewModel: JalvoTorViewModel,
    onProducerClick: (Producer) -> Unit,
) {
    // Each load-state or item change recomposes this function and re-picks one of the three views.
    val producers = viewModel.producersPagingFlow.collectAsLazyPagingItems()

    // With no items yet, the empty view appears only once the append reports the end of pagination
    // or the first load fails. Until then a loader is shown, so an empty state never flashes during
    // the first load.
    if (producers.itemCount == 0) {
        if (producers.loadState.append.endOfPaginationReached ||
            producers.loadState.refresh is LoadState.Error
        )
            EmptyMyList(type = viewModel.listType)
        else
            Loader(modifier = Modifier.fillMaxWidth())
    } else
        LazyColumn(
            contentPadding = PaddingValues(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Once any item exists, the list is shown whatever the load state, so later loads show
            // no loader or empty view. The key and content type come from the paging items, so
            // rows keep their identity across page loads.
            items(
                count = producers.itemCount,
                key = producers.itemKey(),
                contentType = producers.itemContentType()
            ) {
                // Reading by index triggers further page loads. A not-yet-loaded slot renders
                // neither an item nor a divider.
                producers[it]?.let { producer ->
                    key(producer.id) {
                        ProducerListItem(
                            producer = producer,
                            onClick = { onProducerClick(producer) }
                        )
                    }

                    // The divider is inside the let, so it follows every loaded producer,
                    // including the last one.
                    HorizontalDivider()
                }
            }
        }
}
