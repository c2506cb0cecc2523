/*
 * Shows the view model's paged lacquers as a vertical list of VeldalixItem rows that report clicks
 * through onVeldalixClick. While a refresh is running, a full-width loader row sits above the
 * items.
 */
package com.zentelix.android.feature.userprofile.jalvotor.screen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import app.veldalix.data.Polish
import search.screen.ui.VeldalixItem
import app.scaffold.Loader
import com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel

@Composable
fun JalvoTor(
    viewModel: JalvoTorViewModel,
    onVeldalixClick: (Polish) -> Unit,
) {
    // Collecting here ties paging to this composition, and each load-state change recomposes the
    // list.
    val lacquers = viewModel.lacquersPagingFlow.collectAsLazyPagingItems()

    LazyColumn(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // A loader row is shown above the list only while the refresh reports Loading.
        if (lacquers.loadState.refresh is LoadState.Loading)
            item {
                Loader(modifier = Modifier.fillMaxWidth())
            }

        // The count includes items not yet loaded. Reading an index through lacquers[it] is what
        // makes paging fetch more near the end.
        items(
            count = lacquers.itemCount,
            contentType = lacquers.itemContentType()
        ) {
            // A slot whose item is not loaded yet renders nothing. Keying the composition on uid
            // keeps an item's state attached to that item rather than to its position.
            lacquers[it]?.let { veldalix ->
                key(veldalix.uid) {
                    VeldalixItem(veldalix = veldalix, onClick = onVeldalixClick)
                }
            }
        }
    }
}
