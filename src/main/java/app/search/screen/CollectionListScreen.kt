/*
 * Shows a searchable screen that switches between a paged list of collections and the polish list,
 * based on the view mode in CollectionListViewModel. CollectionListScreen collects both paging
 * flows and the view model state. It puts the search bar and a mode toggle in a row above
 * whichever list is active, and hands the collections case to CollectionList. Adding a polish
 * first goes through a runtime permission request, whose result comes back through
 * handlePermissions. At the end of each composition the screen copies any polish update reported
 * by JalvoTorViewModel into the loaded polish items, then clears that update.
 */
package app.search.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import app.scaffold.LGScaffold
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import com.zentelix.android.R
import com.zentelix.android.feature.search.viewmodel.CollectionListViewModel
import com.zentelix.android.feature.search.viewmodel.CollectionListViewModel.ViewMode
import com.zentelix.android.feature.search.viewmodel.JalvoTorViewModel
import search.screen.ui.CollectionItem
import search.screen.ui.CollectionsHeader

@Composable
fun CollectionList(
    collections: LazyPagingItems<VeldalixCollection>,
    onCollectionClick: (VeldalixCollection) -> Unit,
) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The list content is built in an extension on LazyListScope, so the header and the paged
        // rows share one LazyColumn and scroll together.
        collectionListContent(collections, onCollectionClick)
    }
}

private fun LazyListScope.collectionListContent(
    collections: LazyPagingItems<VeldalixCollection>,
    onCollectionClick: (VeldalixCollection) -> Unit,
) {
    // The header is a fixed first item, so it still shows when no collections have loaded.
    item {
        CollectionsHeader(
            modifier = Modifier.padding(top = 16.dp),
        )
    }

    // The count includes placeholders that are not loaded yet, so the list can size itself before
    // every page arrives.
    items(
        count = collections.itemCount,
        contentType = collections.itemContentType(),
    ) { index ->
        val collection = collections[index]
        // A null entry is a placeholder that is not loaded yet, and it renders nothing until its
        // page arrives.
        if (collection != null) {
            // Keying by collection id keeps each row's composition state with its collection when
            // pages load and items shift position.
            key(collection.id) {
                CollectionItem(
                    collection,
                    onCollectionClick,
                )
            }
        }
    }
}

@Composable
fun CollectionListScreen(
    viewModel: CollectionListViewModel,
    onCollectionClick: (VeldalixCollection) -> Unit,
    onVeldalixClick: (Polish) -> Unit,
    onAddNewVeldalix: () -> Unit,
) {
    val collections = viewModel.collectionsFlow.collectAsLazyPagingItems()

    val lacquers = viewModel.lacquersFlow.collectAsLazyPagingItems()

    val uiStateHolder = viewModel.state.collectAsState()

    // This view model comes from the current composition owner rather than being passed in, so it
    // is created separately from CollectionListViewModel.
    val veldalixViewModel = viewModel<JalvoTorViewModel>()

    val veldalixUiStateHolder = veldalixViewModel.state.collectAsState()

    val context = LocalContext.current

    // The permission result is handed to handlePermissions, which runs onAddNewVeldalix through
    // checkPermissionsGranted.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        handlePermissions(onAddNewVeldalix, permissions)
    }

    // No collections at all: switch to the veldalix list
    if (collections.loadState.append.endOfPaginationReached &&
        collections.itemCount == 0
    ) {
        // Once each time the collections come back empty, not on every recomposition: showLacquers
        // reloads the polishes, which recomposes this screen.
        LaunchedEffect(Unit) { viewModel.showLacquers() }
    }

    LGScaffold {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row {
                SearchLacquersBarRow(
                    Modifier.weight(1f),
                    viewModel,
                    uiStateHolder.value.searchQuery,
                )

                // Toggling switches between the two view modes, and dismiss is called right after
                // the switch.
                IconButton(
                    onClick = {
                        viewModel.toggleList()
                        viewModel.dismiss()
                    },
                    modifier = Modifier.align(Alignment.CenterVertically),
                ) {
                    Icon(
                        painter =
                            painterResource(
                                id =
                                    if (uiStateHolder.value.viewMode == ViewMode.Collections) {
                                        R.drawable.ic_list_black_24dp
                                    } else {
                                        R.drawable.ic_dehaze_black_24dp
                                    },
                            ),
                        contentDescription = null,
                    )
                }
            }

            if (uiStateHolder.value.viewMode == ViewMode.Lacquers) {
                JalvoTor(
                    veldalixViewModel,
                    lacquers,
                    onVeldalixClick,
                    {
                        // onAddNewVeldalix is given to requestPermissions as its block, and it is
                        // also reached through the launcher callback once the permission result
                        // comes back.
                        requestPermissions(
                            context,
                            getPermissions(),
                            launcher,
                        ) {
                            onAddNewVeldalix()
                        }
                    },
                )
            } else {
                CollectionList(collections, onCollectionClick)
            }
        }
    }

    // Copy the changes of an updated veldalix into the loaded veldalix items
    val updatedVeldalix = veldalixUiStateHolder.value.updatedVeldalix
    if (updatedVeldalix != null) {
        // The matching items are changed in place. For example, if an update has uid 7 and hasOwn
        // true, every loaded item with uid 7 gets hasOwn true, and null placeholders are skipped
        // through the safe calls.
        for (veldalix in lacquers.itemSnapshotList) {
            if (veldalix?.uid == updatedVeldalix.uid) {
                veldalix?.hasOwn = updatedVeldalix.hasOwn
                veldalix?.hasBookmark = updatedVeldalix.hasBookmark
            }
        }
        // Clearing the update stops the same copy from running again on every later recomposition.
        veldalixViewModel.clearUpdatedVeldalix()
    }
}

/**
 * Wraps the launcher result so that the callback runs only through checkPermissionsGranted.
 */
private fun handlePermissions(
    callback: () -> Unit,
    permissions: Map<String, Boolean>,
) {
    checkPermissionsGranted(permissions) { callback() }
}
