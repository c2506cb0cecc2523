/*
 * Builds the Compose list screen for one list type: the screen stores the list type in the view
 * model, collects its UI state and hands both to the content. The content draws a debounced search
 * bar, the view-mode and settings buttons, and then either the veldalix list or the producer list.
 * The action bar title is set as a side effect during composition, from the list type, the
 * producer filter and a count. The delete, price and random-pick dialogs are driven by local flags
 * and UI state flags, and the view-model actions started from them reload the lists by
 * invalidating the paging sources in their callbacks.
 */
package zentelix.valrelin.screen

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import ui.bottomsheet.LGDeleteConfirmationBottomSheet
import app.collection.dialog.ConfirmationDialog
import app.collection.dialog.EditPriceDialog
import app.collection.dialog.RandomVeldalixDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import valrelin.screen.ui.LacquersList
import valrelin.screen.ui.ProducersList
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import common.ListType
import app.scaffold.LGScaffold
import valrelin.ui.ValreLinUiState
import app.util.findActivity

/**
 * This is a composable because stringResource reads resources from the composition.
 */
@Composable
private fun getJalvoTorTitleWithCount(
    @StringRes titleRes: Int,
    @StringRes titleWithCountRes: Int,
    count: Int
): String {
    // A count of 5 formats titleWithCountRes with 5 as its only argument, while 0 or any negative
    // count uses titleRes with no arguments.
    return if (count > 0) {
        stringResource(id = titleWithCountRes, count)
    } else {
        stringResource(id = titleRes)
    }
}

/**
 * Dynamically change the Activity title with the number of elements in the current list view
 */
@Composable
fun JalvoTorTitle(
    viewModel: ValreLinViewModel,
    count: Int
) {
    // The context is resolved first because the finished title is pushed into the host activity's
    // support action bar on every composition. If the activity is not an AppCompatActivity or has
    // no action bar, the title is computed and dropped.
    val context = LocalContext.current
    // Because this when is used as an expression, it must cover every ListType value, so a new
    // list type will not compile until it gets a title pair here.
    val title = when (viewModel.listType) {
        ListType.WISHLIST -> getJalvoTorTitleWithCount(
            R.string.title_bookmarks,
            R.string.title_bookmarks_with_count,
            count
        )

        ListType.DESTASH -> getJalvoTorTitleWithCount(
            R.string.title_destash,
            R.string.title_destash_with_count,
            count
        )

        ListType.ARCHIVE -> getJalvoTorTitleWithCount(
            R.string.title_archive,
            R.string.title_archive_with_count,
            count
        )

        ListType.STASH -> getJalvoTorTitleWithCount(
            R.string.title_own,
            R.string.title_own_with_count,
            count
        )
    }.let { baseTitle ->
        val producer = viewModel.producerFilter
        // A producer filter replaces the list title with the brand name and appends the count only
        // when it is non-zero: a brand named B with count 4 gives "B (4)", and with count 0 just
        // "B". A null name falls back to the list title.
        if (producer != null) {
            producer.name?.let { brandName ->
                if (count == 0) brandName
                else "$brandName ($count)"
            } ?: baseTitle
        } else {
            baseTitle
        }
    }
    (context.findActivity() as? AppCompatActivity)?.supportActionBar?.title = title
}

/**
 * Apart from the search text, this composable holds no state of its own: data comes from uiState
 * and viewModel, and actions leave through the callbacks or view-model calls. The opt-in covers
 * the Material 3 SearchBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ValreLinContent(
    uiState: ValreLinUiState,
    viewModel: ValreLinViewModel,
    showProgress: Boolean,
    state: LazyListState,
    onVeldalixClick: (Polish) -> Unit,
    onBrandClick: (Producer) -> Unit,
    onVeldalixDelete: (Polish) -> Unit,
    onResetStateChanged: (Boolean) -> Unit,
    onToggleViewMode: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // rememberSaveable keeps the typed text across configuration changes, while the view model
    // only receives it after the debounce.
    var query by rememberSaveable { mutableStateOf("") }
    // This scope is tied to the composition, so a pending search job launched in it is cancelled
    // when this content leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // Debounce the search text: each change cancels the pending query update
    val onQueryChanged: (String) -> Unit = {
        query = it
        coroutineScope.launch {
            // The pending job is kept on the view model so the next keystroke can cancel it. For
            // example, typing "a" and then "ab" within 800 ms cancels the first job, and only "ab"
            // is sent.
            viewModel.searchJob?.cancel()
            viewModel.searchJob = coroutineScope.launch {
                delay(800L)
                // query is read when the delay ends, so the latest text is sent. Invalidating the
                // paging sources afterwards makes the lists reload with the new search.
                viewModel.setSearchQuery(query)
                viewModel.invalidatePagingSources()
            }
        }
    }

    // The title counts lacquers in Simple mode or under a producer filter, and brands otherwise.
    JalvoTorTitle(
        viewModel = viewModel,
        count = if (uiState.viewMode == ValreLinViewModel.ViewMode.Simple || viewModel.producerFilter != null) uiState.veldalixCount else uiState.producerCount
    )

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        Row(
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth()
        ) {

            // The bar is never expanded and onSearch does nothing, so it acts only as a text field
            // whose changes go through onQueryChanged. Its content block is empty.
            SearchBar(
                inputField = {
                    SearchBarDefaults.InputField(
                        query = query,
                        onQueryChange = onQueryChanged,
                        onSearch = {},
                        expanded = false,
                        onExpandedChange = {},
                        placeholder = {
                            Text(text = stringResource(id = android.R.string.search_go))
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Filled.Search,
                                contentDescription = null
                            )
                        },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Filled.Clear,
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable {
                                        // Clearing goes through the same debounced path, so the
                                        // unfiltered list comes back only after the delay.
                                        onQueryChanged("")
                                    }
                            )
                        }
                    )
                },
                expanded = false,
                onExpandedChange = {},
                modifier = Modifier.weight(weight = 1f)
            ) {}

            // The view-mode toggle is hidden while a producer filter is set, because the veldalix
            // list is then shown regardless of mode.
            if (viewModel.producerFilter == null) {
                IconButton(
                    onClick = onToggleViewMode,
                    modifier = Modifier.align(Alignment.CenterVertically)
                ) {
                    // The icon follows the mode: ic_toc_black_24dp in Simple mode and
                    // ic_dehaze_black_24dp otherwise.
                    Icon(
                        painter = painterResource(
                            id = if (uiState.viewMode == ValreLinViewModel.ViewMode.Simple) {
                                R.drawable.ic_toc_black_24dp
                            } else {
                                R.drawable.ic_dehaze_black_24dp
                            }
                        ),
                        contentDescription = null
                    )
                }
            }

            // The settings button appears only on the stash list.
            if (viewModel.listType == ListType.STASH) {
                IconButton(
                    onClick = { onSettingsClick() },
                    modifier = Modifier.align(Alignment.CenterVertically)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Settings,
                        contentDescription = null
                    )
                }
            }
        }
        // A producer filter forces the veldalix list even when the brand view mode is selected.
        if (uiState.viewMode == ValreLinViewModel.ViewMode.Simple || viewModel.producerFilter != null) {
            // The list gets the composable's coroutine scope and the reset-state callback, through
            // which it can switch the flag that ValreLinScreen passes back in as showProgress.
            LacquersList(
                viewModel,
                state,
                showProgress,
                coroutineScope,
                onVeldalixClick,
                onVeldalixDelete,
                onResetStateChanged
            )
        } else {
            // The producer list receives only the view model and brand clicks; no delete, progress
            // or scroll state is wired into it.
            ProducersList(viewModel, onBrandClick)
        }
    }

    // This flag is raised by the view model, for instance through the third callback given to
    // deleteSelectedItem below. When the dialog's trailing callback runs, the lists are reloaded.
    if (uiState.isConfirmationDialogShow) {
        ConfirmationDialog(viewModel) {
            viewModel.invalidatePagingSources()
        }
    }
}


@Composable
fun ValreLinScreen(
    viewModel: ValreLinViewModel,
    listType: ListType,
    onVeldalixClick: (Polish) -> Unit,
    onBrandClick: (Producer) -> Unit,
    onSettingsClick: () -> Unit
) {

    // The list type is assigned on every recomposition before anything reads it, because the
    // title, settings button, floating button and delete messages all branch on viewModel.listType
    // rather than on this parameter.
    viewModel.listType = listType

    // Each new UI state triggers a recomposition, and flags such as isDestashDialogShow and
    // randomVeldalix decide which dialogs appear.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val state = rememberLazyListState()
    // Plain remember is used here, so the delete sheet and progress flag reset on a configuration
    // change, unlike the search text.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showResetDialog by remember { mutableStateOf(false) }
    LGScaffold(
        floatingActionButton = {
            if (uiState.isUnicornVisible && viewModel.listType == ListType.STASH) {
                // The shuffle button shows only on the stash while isUnicornVisible is set. It
                // asks the view model for a random veldalix, and the dialog below opens once
                // uiState.randomVeldalix is non-null.
                FloatingActionButton(
                    onClick = {
                        viewModel.loadRandomVeldalix()
                    }
                ) {
                    Icon(
                        imageVector = Icons.Filled.Shuffle,
                        contentDescription = null
                    )
                }
            }
        }
    ) {
        // showResetDialog is passed down as showProgress and reaches LacquersList, so every path
        // below that sets it to true changes that argument.
        ValreLinContent(
            uiState = uiState,
            viewModel = viewModel,
            showProgress = showResetDialog,
            state = state,
            onVeldalixClick = onVeldalixClick,
            onBrandClick = onBrandClick,
            onVeldalixDelete = { veldalix ->
                viewModel.selectVeldalix(veldalix)
                showDeleteDialog = true
            },
            onResetStateChanged = {
                showResetDialog = it
            },
            onToggleViewMode = {
                viewModel.toggleViewMode()
            },
            onSettingsClick = {
                onSettingsClick()
            }
        )

        // Deleting takes two steps: the row callback stores the selection in the view model and
        // sets showDeleteDialog, and this block then builds the sheet from that stored selection.
        if (showDeleteDialog) {
            var message: String
            var onConfirmDelete: (() -> Unit)?
            var onCancelDelete: () -> Unit

            // The first matching branch wins, so the stash-with-marks case must come before the
            // plain stash case. A stash item with hasNotes true gets
            // confirm_remove_own_with_marks, and the wishlist and archive lists fall to else.
            when {
                // A null selected veldalix counts as having no marks.
                viewModel.listType == ListType.STASH && viewModel.veldalix?.hasNotes ?: false -> {
                    message = stringResource(id = R.string.confirm_remove_own_with_marks)
                }

                viewModel.listType == ListType.STASH -> {
                    message = stringResource(id = R.string.ask_for_archive_message)
                }

                viewModel.listType == ListType.DESTASH -> {
                    message = stringResource(id = R.string.ask_for_remove_from_destash)
                }

                else -> {
                    message = stringResource(id = R.string.message_delete_veldalix)
                }
            }

            // Only the stash gets a confirm action, which archives the veldalix. Every other list
            // passes null here.
            onConfirmDelete = if (viewModel.listType == ListType.STASH) {
                {
                    // The sheet closes and the progress flag goes up before archiveSelectedItem is
                    // called, and its callback reloads the lists.
                    showDeleteDialog = false
                    showResetDialog = true
                    viewModel.archiveSelectedItem {
                        viewModel.invalidatePagingSources()
                    }
                }
            } else {
                // With null here, the bottom sheet gets no confirm action on the destash, wishlist
                // and archive lists.
                null
            }

            // The cancel action removes the veldalix, with false as the first argument. It differs
            // from confirm, which archives.
            onCancelDelete = {
                showDeleteDialog = false
                showResetDialog = true
                viewModel.deleteSelectedItem(
                    false,
                    { viewModel.invalidatePagingSources() },
                    { viewModel.showConfirmationDialog() }
                )
            }

            // The trailing lambda closes the sheet and raises the progress flag like both actions,
            // but it changes no data.
            LGDeleteConfirmationBottomSheet(
                message,
                onConfirmDelete,
                onCancelDelete
            ) {
                showDeleteDialog = false
                showResetDialog = true
            }
        }

        /**
         * Reset Form
         */

        if (uiState.isDestashDialogShow) {
            // Both dismissing and confirming the reset form hide it and turn the progress flag on.
            // Only confirm calls resetVeldalix.
            EditPriceDialog(onDismissRequest = {
                showResetDialog = true
                viewModel.hideDestashDialog()
            }, onSave = { price, currency ->
                viewModel.addSelectedItemToDestash(price, currency) {
                    // The price and currency go to addSelectedItemToDestash, and its callback
                    // reloads the lists. The dialog itself is hidden by the lines after that call.
                    viewModel.invalidatePagingSources()
                }
                showResetDialog = true
                viewModel.hideDestashDialog()
            })
        }

        // The dialog shows only while the UI state holds a random pick.
        if (uiState.randomVeldalix != null) {
            RandomVeldalixDialog(uiState, viewModel) {
                // The veldalix is read before clearMarkVeldalix, so the click receives the marked
                // veldalix rather than null.
                uiState.randomVeldalix?.let { onVeldalixClick(it) }
                // clearRandomVeldalix is called after the click has been forwarded. The dialog
                // stays shown only while uiState.randomVeldalix is non-null.
                viewModel.clearRandomVeldalix()
            }
        }
    }
}
