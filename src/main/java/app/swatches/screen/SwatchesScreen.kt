/*
 * Shows a paged set of swatches as a grid or a list that the user can switch between, with a
 * bottom sheet for confirming deletion. SwatchesScreen collects the view model's paging data and
 * UI state, keeps two local flags, and passes everything down to SwatchesContent. SwatchesContent
 * picks between an empty message, a loader, or the swatch layout. When the view model allows
 * editing, selecting a swatch stores it in the view model and opens the sheet, and confirming
 * calls the view model's delete for that stored swatch.
 */
package app.swatches.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.zentelix.android.R
import common.SwatchesMode
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import app.swatches.SwatchesViewModel
import app.swatches.state.SwatchesUiState
import feature.swatches.ui.GridSwatches
import feature.swatches.ui.ListSwatches
import ui.bottomsheet.LGDeleteConfirmationBottomSheet
import app.theme.AppTheme

@Composable
fun SwatchesContent(
    swatches: LazyPagingItems<Swatch>,
    state: SwatchesUiState,
    sheetOpen: Boolean,
    onSwatchClick: (Swatch) -> Unit,
    onVeldalixClick: (Polish) -> Unit,
    onChangeViewMode: (SwatchesMode) -> Unit,
    onSwatchSelected: ((Swatch) -> Unit)?,
    onResetStateChanged: (Boolean) -> Unit

) {

    // Both scroll states are remembered whatever the current mode, so each layout keeps its own
    // scroll position when the user toggles between grid and list.
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()

    // Only ListSwatches receives this scope. It is tied to this composable and is cancelled when
    // SwatchesContent leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // An empty list is shown only once loading has reached the end of pagination with no
    // items, or the refresh has failed. Before that, including before the first load, the loader is shown.
    if (swatches.itemCount == 0) {
        // For example, if the first page has loaded nothing yet but append has not reached the end
        // and refresh has not failed, the loader is shown rather than the empty message.
        if (swatches.loadState.append.endOfPaginationReached ||
            swatches.loadState.refresh is LoadState.Error
        ) {
            app.scaffold.EmptyList(
                stringResource(R.string.empty_photo_list),
            )
        } else {
            app.scaffold.Loader(
                Modifier.fillMaxWidth()
            )
        }
    } else {
        Column {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // The click always flips the mode: GRID becomes LIST, and any other mode becomes
                // GRID.
                IconButton(
                    onClick = {
                        onChangeViewMode(
                            if (state.viewMode == SwatchesMode.GRID) SwatchesMode.LIST else SwatchesMode.GRID)
                    }
                ) {
                    // The icon shows the mode a click switches to, so grid mode shows the list
                    // icon.
                    if (state.viewMode == SwatchesMode.GRID) {
                        Icon(
                            painter = painterResource(R.drawable.baseline_view_list_24),
                            contentDescription = null
                        )
                    } else
                        Icon(
                            painter = painterResource(R.drawable.baseline_grid_view_24),
                            contentDescription = null
                        )
                }
            }
            if (state.viewMode == SwatchesMode.GRID) {
                GridSwatches(
                    modifier = Modifier.padding(8.dp),
                    swatches = swatches,
                    state = gridState,
                    onSwatchClick = onSwatchClick
                )
            } else {

                // Only the list layout gets sheetOpen (as showAsSingleItem), the coroutine scope
                // and the selection callbacks. The grid layout receives only the click handler.
                ListSwatches(
                    modifier = Modifier.fillMaxWidth(),
                    swatches = swatches,
                    state = listState,
                    scope = coroutineScope,
                    showAsSingleItem = sheetOpen,
                    onSwatchClick = onSwatchClick,
                    onVeldalixClick = onVeldalixClick,
                    onSwatchSelected = onSwatchSelected,
                    onResetStateChanged = onResetStateChanged
                )
            }
        }
    }
}

@Composable
fun SwatchesScreen(
    viewModel: SwatchesViewModel,
    onSwatchClick: (Swatch) -> Unit,
    onVeldalixClick: (Polish) -> Unit

) {
    val swatches = viewModel.pagingData.collectAsLazyPagingItems()
    val state by viewModel.state.collectAsState()
    // Set when a swatch is selected; while true, the delete confirmation sheet is composed.
    var deleteConfirmation by remember { mutableStateOf(false) }
    // Passed down as sheetOpen. It is set to true when the sheet closes by either button, and is
    // otherwise changed only through onResetStateChanged from the list.
    var isLoading by remember { mutableStateOf(false) }

    AppTheme {
        Surface {
            SwatchesContent(
                swatches = swatches,
                state = state,
                sheetOpen = isLoading,
                onSwatchClick = onSwatchClick,
                onVeldalixClick = onVeldalixClick,
                onChangeViewMode = viewModel::changeMode,
                onSwatchSelected = if (viewModel.canEdit) {
                    { swatch ->
                        viewModel.setSelectedSwatch(swatch)
                        // The swatch is stored in the view model before the sheet opens, so the
                        // delete action works on this selection.
                        deleteConfirmation = true
                    }
                } else {
                    // With null, ListSwatches gets no selection handler, so the delete flow cannot
                    // be started when the view model reports it cannot edit.
                    null
                },
                onResetStateChanged = { isLoading = it }
            )

            if (deleteConfirmation) {
                // Both actions close the sheet and set isLoading to true. Only onDelete asks the
                // view model to delete the selected swatch, and it passes an empty completion
                // callback.
                LGDeleteConfirmationBottomSheet(
                    onDelete = {
                        deleteConfirmation = false
                        isLoading = true
                        viewModel.deleteSelectedSwatch {
                        }
                    },
                    onDismiss = {
                        deleteConfirmation = false
                        isLoading = true
                    }
                )
            }
        }
    }

}
