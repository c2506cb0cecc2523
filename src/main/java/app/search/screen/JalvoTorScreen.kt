/*
 * Shows a search bar above a paged, lazily loaded list of Polish items, with an add-new footer
 * that is guarded by a permission request. JalvoTorScreen collects the paging flow and the view
 * model's state, owns the permission launcher and passes a wrapped add callback down to JalvoTor.
 * JalvoTor renders the rows and routes stash and wishlist toggles to the view model. When the
 * state carries an updated item, the screen copies its flags into the matching loaded items and
 * then calls clearUpdatedVeldalix.
 */
package app.search.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import common.ListType
import app.veldalix.data.Polish
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.scaffold.LGScaffold
import com.zentelix.android.feature.search.viewmodel.JalvoTorViewModel
import search.screen.ui.AddNewVeldalixItem
import search.screen.ui.SwipeVeldalixItem

@Composable
fun JalvoTorScreen(
    viewModel: JalvoTorViewModel,
    onVeldalixClick: (Polish) -> Unit,
    onAddNewVeldalix: () -> Unit,
) {
    // Items are fetched page by page as the list reads indices through lacquers[it] below.
    val lacquers = viewModel.lacquersFlow.collectAsLazyPagingItems()
    // Delegated with by, so any new state value recomposes this function and re-runs the update
    // block at the end.
    val searchState by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Created during composition so requestPermissions can use it to request permissions
    // later.
    val permissionsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            checkPermissionsGranted(permissions) {
                // Runs only after the permission dialog returns, through checkPermissionsGranted,
                // which receives the permission-to-result map.
                onAddNewVeldalix()
            }
        }

    LGScaffold {
        Column(
            Modifier
                .fillMaxWidth()) {
            SearchLacquersBarRow(
                viewModel = viewModel,
                query = searchState.searchQuery,
            )
            // The add callback is wrapped here so JalvoTor never sees the launcher or the context.
            JalvoTor(
                viewModel = viewModel,
                lacquers = lacquers,
                onVeldalixClick = onVeldalixClick,
                onAddNewVeldalix = {
                    requestPermissions(
                        context,
                        getPermissions(),
                        permissionsLauncher,
                    ) {
                        // Leads to the same onAddNewVeldalix as the launcher callback above.
                        onAddNewVeldalix()
                    }
                },
            )
        }
    }

    // Copies the stash/wishlist flags of the updated veldalix into the already loaded items.
    searchState.updatedVeldalix?.let {
        // itemSnapshotList holds null for placeholders, and the ?. calls skip them. Every loaded
        // item with a matching uid is changed in place, so duplicates all get the new flags. For
        // example, an update for uid 7 with hasOwn true sets hasOwn true on each loaded item with
        // uid 7.
        lacquers.itemSnapshotList
            .forEach { veldalix ->
                if (veldalix?.uid == it.uid) {
                    veldalix?.hasOwn = it.hasOwn
                    veldalix?.hasBookmark = it.hasBookmark
                }
            }
        // Reached only while updatedVeldalix is non-null, after the flags are copied.
        viewModel.clearUpdatedVeldalix()
    }
}

@Composable
fun JalvoTor(
    viewModel: JalvoTorViewModel,
    lacquers: LazyPagingItems<Polish>,
    onVeldalixClick: (Polish) -> Unit,
    onAddNewVeldalix: () -> Unit,
) {
    val scope = rememberCoroutineScope()

    // Puts 4.dp between every pair of rows, spacers included.
    LazyColumn(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp)) {
        item {
            Spacer(Modifier.height(8.dp))
        }

        // An extra top spacer is added only while a refresh is loading.
        if (lacquers.loadState.refresh is LoadState.Loading) item {
            Spacer(Modifier.height(8.dp))
        }

        // itemCount can include placeholder slots, and these come back as null below.
        items(
            count = lacquers.itemCount,
            contentType = lacquers.itemContentType(),
        ) {
            // A null placeholder row renders nothing until its page loads.
            lacquers[it]?.let { veldalix ->
                key(veldalix.uid) {
                    // The key wraps the row content so its remembered callbacks follow the item's
                    // uid.
                    SwipeVeldalixItem(
                        veldalix = veldalix,
                        scope = scope,
                        onVeldalixClick = onVeldalixClick,
                        onVeldalixStash =
                            remember(viewModel) {
                                {
                                    // Here it is the Polish that the callback receives, not a
                                    // captured row, so one remembered lambda per viewModel serves
                                    // every row. fab is the negation of hasOwn, so an item with
                                    // hasOwn false sends true.
                                    viewModel.updateVeldalixState(
                                        listType = ListType.STASH,
                                        veldalix = it,
                                        fab = !it.hasOwn,
                                    )
                                }
                            },
                        onVeldalixWish =
                            remember(viewModel) {
                                {
                                    // Works the same way as the stash callback, but uses the
                                    // WISHLIST list type and negates hasBookmark.
                                    viewModel.updateVeldalixState(
                                        listType = ListType.WISHLIST,
                                        veldalix = it,
                                        fab = !it.hasBookmark,
                                    )
                                }
                            },
                    )
                }
            }
        }

        // The add-new footer appears only once the last page has been appended.
        if (lacquers.loadState.append.endOfPaginationReached) item {
            AddNewVeldalixItem(
                onAddNewVeldalix = onAddNewVeldalix,
            )
        }
    }
}
