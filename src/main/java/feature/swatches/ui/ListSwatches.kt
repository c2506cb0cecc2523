/*
 * Shows paged swatches as a vertical list of SwatchListItem rows. ListSwatches builds the
 * LazyColumn and hands its content to addListItems, which turns each loaded swatch into a row and
 * binds the caller's callbacks to that swatch. Scroll state, coroutine scope and paging data all
 * come from the caller.
 */
package feature.swatches.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import kotlinx.coroutines.CoroutineScope

/**
 * When onSwatchSelected is null, no row gets a reset action. showAsSingleItem is passed to each
 * row as its enabled flag.
 */
@Composable
fun ListSwatches(
    modifier: Modifier = Modifier,
    swatches: LazyPagingItems<Swatch>,
    state: LazyListState,
    scope: CoroutineScope,
    showAsSingleItem: Boolean,
    onSwatchClick: (Swatch) -> Unit,
    onVeldalixClick: ((Polish) -> Unit),
    onSwatchSelected: ((Swatch) -> Unit)?,
    onResetStateChanged: (Boolean) -> Unit,
) {
    // The content lambda is remembered against every input, so the list scope is rebuilt only when
    // one of them changes, not on each recomposition.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        state = state,
        content = remember(
            swatches,
            onSwatchSelected,
            scope,
            showAsSingleItem,
            onSwatchClick,
            onVeldalixClick,
            onResetStateChanged
        ) {
            {
                // addListItems receives exactly the values the remember call is keyed on, so the
                // cached lambda never keeps stale ones.
                addListItems(
                    swatches = swatches,
                    onSwatchSelected = onSwatchSelected,
                    scope = scope,
                    showAsSingleItem = showAsSingleItem,
                    onSwatchClick = onSwatchClick,
                    onVeldalixClick = onVeldalixClick,
                    onResetStateChanged = onResetStateChanged,
                )
            }
        },
    )
}

private fun LazyListScope.addListItems(
    swatches: LazyPagingItems<Swatch>,
    onSwatchSelected: ((Swatch) -> Unit)?,
    scope: CoroutineScope,
    showAsSingleItem: Boolean,
    onSwatchClick: (Swatch) -> Unit,
    onVeldalixClick: ((Polish) -> Unit),
    onResetStateChanged: (Boolean) -> Unit,
) {
    // Reading swatches[index] lets the paging library load pages around that index. itemKey and
    // itemContentType come from the paged data, so rows keep their identity as pages arrive.
    items(
        count = swatches.itemCount,
        key = swatches.itemKey(),
        contentType = swatches.itemContentType()
    ) { index ->
        val swatch = swatches[index]
        // Items that are not loaded yet are left empty
        if (swatch != null) {
            // A null onSwatchSelected stays null for every row. A veldalix click does nothing when
            // the swatch has no veldalix.
            SwatchListItem(
                swatch = swatch,
                scope = scope,
                enabled = showAsSingleItem,
                onResetClick = onSwatchSelected?.let { select -> remember(select, swatch) { { select(swatch) } } },
                onSwatchClick = remember(onSwatchClick, swatch) { { onSwatchClick(swatch) } },
                onVeldalixClick = remember(swatch, onVeldalixClick) { { swatch.veldalix?.let { onVeldalixClick(it) } } },
                onResetStateChanged = onResetStateChanged,
            )
        }
    }
}
