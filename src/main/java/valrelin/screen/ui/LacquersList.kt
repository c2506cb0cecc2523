/*
 * Collects the view model's paging flow of Polish entries into LazyPagingItems and shows one of
 * three things: the empty-list view for the view model's list type, a full-size loader, or a
 * LazyColumn. The column uses the caller's list state and passes the paging items, the shared
 * reset flag, the coroutine scope and the callbacks on to addVeldalixItems. That function emits
 * one deletable row and a divider for each loaded entry. The caller owns the list state and the
 * reset flag, and changes to the flag go back out through onResetStateChanged.
 */
package valrelin.screen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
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
import app.veldalix.data.Polish
import app.scaffold.Loader
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import kotlinx.coroutines.CoroutineScope
import common.ListType

@Composable
fun LacquersList(
    viewModel: ValreLinViewModel,
    state: LazyListState,
    resetState: Boolean,
    scope: CoroutineScope,
    onVeldalixClick: (Polish) -> Unit,
    onVeldalixDelete: (Polish) -> Unit,
    onResetStateChanged: (Boolean) -> Unit,
) {
    // The collected items update as pages arrive, so itemCount and loadState below are read again
    // on each recomposition.
    val pagingItems = viewModel.veldalixPagingFlow.collectAsLazyPagingItems()

    when {
        // With no items, the end of pagination on append separates a finished empty result from a
        // load still under way, as does a failed first load. Until then the loader is shown.
        pagingItems.itemCount == 0 -> if (pagingItems.loadState.append.endOfPaginationReached ||
            pagingItems.loadState.refresh is LoadState.Error
        ) {
            // For example, a count of 0 with a failed refresh shows this empty view, not an error
            // message.
            EmptyMyList(type = viewModel.listType)
        } else {
            Loader(Modifier.fillMaxSize())
        }

        else -> LazyColumn(
            state = state,
            contentPadding = PaddingValues(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            addVeldalixItems(
                pagingItems = pagingItems,
                resetState = resetState,
                scope = scope,
                onResetStateChanged = onResetStateChanged,
                onVeldalixClick = onVeldalixClick,
                onVeldalixDelete = onVeldalixDelete,
                model = viewModel,
                lazyListScope = this,
            )
        }
    }
}

/**
 * Adds itemCount slots whose keys and content types come from the paging helpers. Reading
 * pagingItems[it] also tells paging which index is on screen, which lets it load further pages.
 */
private fun addVeldalixItems(
    pagingItems: LazyPagingItems<Polish>,
    resetState: Boolean,
    scope: CoroutineScope,
    onResetStateChanged: (Boolean) -> Unit,
    onVeldalixClick: (Polish) -> Unit,
    onVeldalixDelete: (Polish) -> Unit,
    model: ValreLinViewModel,
    lazyListScope: LazyListScope,
) = lazyListScope.items(
    count = pagingItems.itemCount,
    key = pagingItems.itemKey(),
    contentType = pagingItems.itemContentType()
) {
    val veldalix = pagingItems[it]
    // A null entry is a slot that is not loaded yet, and it renders nothing, not even a divider.
    veldalix?.let {
        // Keying by id keeps each item's remembered state with that veldalix when positions shift.
        key(veldalix.uid) {
            DeletableJalvoTorItem(
                veldalix = veldalix,
                resetState = resetState,
                scope = scope,
                onResetStateChanged = onResetStateChanged,
                onClick = { onVeldalixClick(veldalix) },
                onDelete = { onVeldalixDelete(veldalix) },
                // Only stash entries without a destash get the extra action
                onExtra = when {
                    model.listType == ListType.STASH && !veldalix.hasDestash -> {
                        {
                            // The entry is selected first, so the selection is already set when
                            // the dialog is shown.
                            model.selectVeldalix(veldalix)
                            model.showDestashDialog()
                        }
                    }

                    else -> null
                },
            )
        }
        // This divider sits inside the let, so it follows only loaded rows.
        HorizontalDivider()
    }
}
