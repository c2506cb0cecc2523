/*
 * Collects the view model's producer paging flow and shows the empty-list view for the view
 * model's list type, a full-size loader, or a LazyColumn of producer rows with dividers between
 * them. Unlike LacquersList, this column keeps its own scroll state, and its rows have no delete
 * or reset handling. A tap only passes the producer to onBrandClick.
 */
package valrelin.screen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.veldalix.data.Producer
import app.scaffold.Loader
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel

@Composable
fun ProducersList(
    viewModel: ValreLinViewModel,
    onBrandClick: (Producer) -> Unit,
    ) {
    val pagingItems = viewModel.producerPagingFlow.collectAsLazyPagingItems()

    when {
        // The loader stays up until append reports the end or the first load fails, so an empty
        // result is not shown while loading.
        pagingItems.itemCount == 0 -> if (pagingItems.loadState.append.endOfPaginationReached ||
            pagingItems.loadState.refresh is LoadState.Error
        ) {
            EmptyMyList(type = viewModel.listType)
        } else {
            Loader(Modifier.fillMaxSize())
        }

        else -> LazyColumn(
            contentPadding = PaddingValues(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            addProducerItems(
                pagingItems = pagingItems,
                onBrandClick = onBrandClick,
                lazyListScope = this,
            )
        }
    }
}

/**
 * Adds itemCount slots keyed and typed by the paging helpers. Each pagingItems[it] read lets
 * paging load pages near that index.
 */
private fun addProducerItems(
    pagingItems: LazyPagingItems<Producer>,
    onBrandClick: (Producer) -> Unit,
    lazyListScope: LazyListScope,
) = lazyListScope.items(
    count = pagingItems.itemCount,
    key = pagingItems.itemKey(),
    contentType = pagingItems.itemContentType()
) {
    val producer = pagingItems[it]
    // Slots that are not loaded yet come back null and render nothing.
    producer?.let {
        // Keying by the producer id keeps each row's remembered state with that producer when
        // positions shift.
        key(producer.id) {
            ProducerListItem(
                producer = producer,
                onClick = { onBrandClick(producer) },
            )
        }
        HorizontalDivider()
    }
}
