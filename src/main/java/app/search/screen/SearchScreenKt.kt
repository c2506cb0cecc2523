/*
 * Builds the combined search screen: a tab row switches between a polish search and a user search,
 * each with a search bar over a paged LazyColumn. Typing goes through SearchBarRow to a per-tab
 * listener. The listener stores the new query in the view model, cancels the previous pending job
 * and starts a new one that waits 800 ms before calling into the view model. The job handle kept
 * in the view model or feed is therefore the state shared between keystrokes. Result lists read
 * LazyPagingItems and show a loader item in place of rows when a section's refresh fails. Adding a
 * new polish first goes through a permission request whose result is checked by
 * checkPermissionsGranted.
 */
package app.search.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import app.feeds.actions.FeedCallbacks
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.User
import following.UserListItem
import com.zentelix.android.feature.search.viewmodel.SearchUsersViewModel
import com.zentelix.android.feature.search.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import search.SearchUiState
import search.screen.ui.AddNewVeldalixItem
import search.screen.ui.CollectionItem
import search.screen.ui.CollectionsLoader
import search.screen.ui.LacquersLoader
import search.screen.ui.ProducerItem
import search.screen.ui.ProducersLoader
import search.screen.ui.SwipeVeldalixItem
import android.view.MotionEvent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.TabRow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import com.zentelix.android.R
import com.zentelix.android.feature.search.viewmodel.SearchLacquersViewModel
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.scaffold.LGScaffold
import app.scaffold.EmptyList
import search.SearchUsersUiState
import common.ListType
import common.ErrorReporter

/**
 * Groups small helper classes that each wrap one list row, label, loader or debounced query
 * listener. The row helpers take a LazyItemScope and draw their content inside it. The listener
 * classes hold only the references passed to them, so the pending job lives in the view model or
 * feed instead.
 */
class SearchScreenKt {

    /**
     * Draws one Tab per title and marks as selected the one whose position equals
     * state.value.selectedTabIndex. Because the State is read inside the loop, a tab change
     * recomposes this drawing.
     */
    class SearchTabsContent(
        private val tabs: List<String>,
        private val model: SearchViewModel,
        private val state: State<SearchUiState>
    ) {

        @Composable
        fun drawTabs() {
            for ((index, title) in tabs.withIndex()) {
                val selected = state.value.selectedTabIndex == index
                // The click lambda is remembered per model and index, so recompositions reuse the
                // same instance. Selecting a tab only tells the model; the highlight follows once
                // the state reflects the new index.
                Tab(
                    selected = selected,
                    onClick = remember(model, index) { { model.selectTab(index) } },
                    text = { SearchTabLabel(title).drawLabel() },
                )
            }
        }

        class SearchTabLabel(private val label: String) {
            @Composable
            fun drawLabel() {
                Text(label)
            }
        }
    }

    /**
     * Draws one collection row of a paged list by index, for use inside a lazy list's items block.
     */
    class CollectionItems(
        private val items: LazyPagingItems<VeldalixCollection>,
        private val onClick: (VeldalixCollection) -> Unit
    ) {

        @Composable
        fun drawCollectionItems(scope: LazyItemScope, index: Int) = with(scope) {
            // Reading through items[index] also tells Paging that this position was accessed,
            // which is what drives loading of further pages. A null placeholder draws nothing, and
            // the key ties the row's remembered state to the collection id rather than its
            // position.
            items[index]?.let { collection ->
                key("collection:${collection.id}") {
                    CollectionItem(collection, onClick)
                }
            }
        }
    }

    /**
     * Draws the add-new item with onRetry as its action.
     */
    class RetryItem(
        private val onRetry: () -> Unit
    ) {

        @Composable
        fun drawRetryItem(scope: LazyItemScope) = with(scope) {
            AddNewVeldalixItem(onAddNewVeldalix = onRetry)
        }
    }

    /**
     * Draws one swipeable polish row by index, passing the coroutine scope and the click and both
     * swipe callbacks through unchanged to SwipeVeldalixItem.
     */
    class VeldalixItems(
        private val items: LazyPagingItems<Polish>,
        private val scope: CoroutineScope,
        private val onClick: (Polish) -> Unit,
        private val onSwipeRight: (Polish) -> Unit,
        private val onSwipeLeft: (Polish) -> Unit,
    ) {

        @Composable
        fun drawVeldalixItems(decayAnimationSpec: LazyItemScope, index: Int) = with(decayAnimationSpec) {
            // Keying by id keeps each row's remembered state with its veldalix when paging shifts
            // positions. Null placeholders draw nothing.
            items[index]?.let { veldalix ->
                key("lacquers:${veldalix.uid}") {
                    SwipeVeldalixItem(veldalix, scope, onClick, onSwipeRight, onSwipeLeft)
                }
            }
        }
    }

    /**
     * Debounces polish query changes: each call replaces the job held by the feed with a new one
     * launched in the given scope, so only the last call within the wait runs its action.
     */
    class VeldalixQueryListener(
        private val feed: FeedCallbacks,
        private val scope: CoroutineScope
    ) {

        fun run() {
            // Cancelling the previous job before submitting the new one is what restarts the wait;
            // without it every keystroke would end in its own dismiss call.
            feed.items?.cancel()
            feed.submitItem(scope.launch {
                VeldalixQueryDebounce(feed).run()
            })
        }

        internal class VeldalixQueryDebounce(
            private val feed: FeedCallbacks
        ) {

            // Waits before acting so that fast typing triggers only one search.
            suspend fun run() {
                // Example: keystrokes at 0, 300 and 500 ms cancel the first two jobs, so only the
                // job started at 500 ms gets past this delay and calls dismiss at 1300 ms.
                delay(800L)
                feed.dismiss()
            }
        }
    }

    /**
     * Wraps LacquersLoader for the given state; SearchLacquersResult shows it in place of polish
     * rows when their refresh fails.
     */
    class FooterItem(
        private val state: SearchUiState
    ) {

        @Composable
        fun drawFooterItem(scope: LazyItemScope) = with(scope) {
            LacquersLoader(state)
        }
    }

    /**
     * Wraps ProducersLoader for the given state; SearchLacquersResult shows it in place of
     * producer rows when their refresh fails.
     */
    class VeldalixHeaderItem(
        private val state: SearchUiState
    ) {

        @Composable
        fun drawHeaderItem(scope: LazyItemScope) = with(scope) {
            ProducersLoader(state)
        }
    }

    /**
     * Draws one producer row by index, skipping null placeholders and keying the row by producer
     * id.
     */
    class ProducerItems(
        private val items: LazyPagingItems<Producer>,
        private val onSelected: (Producer) -> Unit
    ) {

        @Composable
        fun drawProducerItems(scope: LazyItemScope, index: Int) = with(scope) {
            items[index]?.let { producer ->
                key("producer:${producer.id}") {
                    // Remembered per onSelected, so the row gets the same action instance across
                    // recompositions until the callback itself changes.
                    val onAction = remember(onSelected) { { it: Producer -> onSelected(it) } }
                    ProducerItem(producer, onAction)
                }
            }
        }
    }

    /**
     * Wraps CollectionsLoader for the given state; SearchLacquersResult shows it in place of
     * collection rows when their refresh fails.
     */
    class SectionItem(
        private val state: SearchUiState
    ) {
        @Composable
        fun drawSectionItem(scope: LazyItemScope) = with(scope) {
            CollectionsLoader(state)
        }
    }

    /**
     * Draws one user row by index, skipping null placeholders and keying the row by user id.
     */
    class UserItems(
        private val items: LazyPagingItems<User>,
        private val onClick: (User) -> Unit
    ) {

        @Composable
        fun drawUserItems(scope: LazyItemScope, index: Int) = with(scope) {
            items[index]?.let { user ->
                key("user:${user.id}") {
                    // The closure binds this row's user, so it is rebuilt when either the callback
                    // or the user object changes.
                    val action = remember(onClick, user) { { onClick(user) } }
                    UserListItem(user, action)
                }
            }
        }
    }

    /**
     * Debounces user query changes like VeldalixQueryListener, but keeps the pending job in
     * SearchUsersViewModel through getSearchJob and setSearchJob. The job therefore survives even
     * though a new listener is created for each keystroke.
     */
    class UserQueryListener(
        private val model: SearchUsersViewModel,
        private val scope: CoroutineScope
    ) {

        fun run() {
            model.getSearchJob()?.cancel()
            model.setSearchJob(scope.launch {
                UserQueryDebounce(model).run()
            })
        }

        class UserQueryDebounce(
            private val model: SearchUsersViewModel
        ) {

            // Waits before acting so that fast typing triggers only one search.
            suspend fun run() {
                // After 800 ms with no further changes the users list is invalidated; a job
                // cancelled during the delay never reaches this call.
                delay(800L)
                model.invalidateUsers()
            }
        }
    }
}

/**
 * User / Veldalix search combined screen
 *
 */

@Composable
fun SearchScreen(
    viewModel: SearchViewModel =  viewModel(),
    onProducerClick: (Producer) -> Unit,
    onCollectionClick: (VeldalixCollection) -> Unit,
    onVeldalixClick: (Polish) -> Unit,
    onUserClick: (User) -> Unit,
    onAddNewVeldalix: () -> Unit
) {
    // Passed down to both tabs so that touching a result list hides the soft keyboard; it may be
    // null, in which case nothing is hidden.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Recomposes the screen whenever the view model's state flow emits, which is how tab selection
    // takes effect.
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The launcher's result map goes to checkPermissionsGranted. That function calls
    // onAddNewVeldalix only when all requested permissions were granted or the device runs an SDK
    // level above S_V2.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        checkPermissionsGranted(granted) { onAddNewVeldalix() }
    }
    // Order matters: position 0 is the polish tab and position 1 the users tab, matching the index
    // test below.
    val tabs = listOf(
        stringResource(id = R.string.search_lacquers),
        stringResource(id = R.string.search_users)
    )

    LGScaffold { padding ->
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            TabRow(
                selectedTabIndex = uiState.selectedTabIndex,
            ) {
                tabs.forEachIndexed { index, currTab ->
                    Tab(
                        selected = index == uiState.selectedTabIndex,
                        onClick = {
                            viewModel.selectTab(index)
                        },
                        text = {
                            Text(text = currTab)
                        }
                    )
                }
            }

            // Only index 1 shows users; any other index, 0 included, falls through to the polish
            // tab.
            if (uiState.selectedTabIndex == 1) {
                UsersTab(
                    callback = keyboardController,
                    onUserClick = onUserClick)
            } else {
                // The add action is wrapped so that it first goes through requestPermissions with
                // this screen's launcher before the caller's onAddNewVeldalix runs.
                LacquersTab(
                    callback = keyboardController,
                    onProducerClick = onProducerClick,
                    onCollectionClick = onCollectionClick,
                    onVeldalixClick = onVeldalixClick,
                    onAddNewVeldalix = {
                        requestPermissions(
                            context,
                            getPermissions(),
                            permissionLauncher
                        ) {
                            // The launcher result calls onAddNewVeldalix too, so both the direct
                            // path and the grant path lead to the same action.
                            onAddNewVeldalix()
                        }
                    }
                )
            }
        }
    }

}

/**
 * Veldalix search tab: a search bar over three paged sections, producers, collections and lacquers,
 * all from one view model.
 */
@Composable
fun LacquersTab(
    viewModel: SearchLacquersViewModel = viewModel(),
    callback: SoftwareKeyboardController? = null,
    onProducerClick: (Producer) -> Unit,
    onCollectionClick: (VeldalixCollection) -> Unit,
    onVeldalixClick: (Polish) -> Unit,
    onAddNewVeldalix: () -> Unit,
) {
    // Each flow is collected into its own LazyPagingItems, so the three sections page and report
    // load states independently.
    val producerPagingData = viewModel.producersPagingData.collectAsLazyPagingItems()
    val collectionPagingData = viewModel.collectionsPagingData.collectAsLazyPagingItems()
    val veldalixPagingData = viewModel.lacquersPagingData.collectAsLazyPagingItems()
    val uiState by viewModel.state.collectAsState()

    // The bar shows the query from state, so the displayed text comes back through the view model
    // after onQuery.
    SearchLacquersBarRow(viewModel = viewModel, query = uiState.searchQuery)


    // Stash and wishlist actions toggle, because the new value is the negation of the current
    // flag. For example, a polish with hasOwn true is sent to updateVeldalixState with STASH and
    // false.
    SearchLacquersResult(
        uiState = uiState,
        producers = producerPagingData,
        collections = collectionPagingData,
        lacquers = veldalixPagingData,
        onProducerClick = onProducerClick,
        onCollectionClick = onCollectionClick,
        onVeldalixClick = onVeldalixClick,
        onAddNewVeldalix = onAddNewVeldalix,
        onAddToStash = { veldalix ->
            viewModel.updateVeldalixState(ListType.STASH, veldalix, !veldalix.hasOwn)
        },
        onAddToWishlist = { veldalix ->
            viewModel.updateVeldalixState(ListType.WISHLIST, veldalix, !veldalix.hasBookmark)
        },
        onScroll = { callback?.hide()  }
    )


    // Mirror the updated veldalix's flags onto the already loaded items
    uiState.updatedVeldalix?.let { veldalix ->
        veldalixPagingData.itemSnapshotList.forEach { item ->
            if (item?.uid == veldalix.uid) {
                // Placeholders are passed over by the safe calls. Every loaded item whose uid
                // matches gets both flags, which changes the objects the rows already show without
                // a new page load.
                item?.hasBookmark = veldalix.hasBookmark
                item?.hasOwn = veldalix.hasOwn
            }
        }
        // Cleared once copied, so the same update is not applied again.
        viewModel.clearUpdatedVeldalix()
    }
}

/**
 * Search bar for the polish tab; each text change stores the query through onQuery and then
 * restarts the debounce with a new VeldalixQueryListener.
 */
@Composable
fun SearchLacquersBarRow(
    modifier: Modifier = Modifier,
    viewModel: FeedCallbacks,
    query: String
) {
    // The debounce jobs run in this composable's scope, so a pending one is cancelled when the bar
    // leaves composition.
    val scope = rememberCoroutineScope()
    SearchBarRow(
        modifier = modifier,
        searchQuery = query,
        placeholder = stringResource(id = R.string.hint_search),
        queryChangeListener = { query ->
            viewModel.onQuery(query)
            SearchScreenKt.VeldalixQueryListener(viewModel, scope).run()
        }
    )
}

/**
 * User search tab: a search bar over one paged list of users, with the tab's state and paging data
 * both taken from SearchUsersViewModel.
 */
@Composable
fun UsersTab(
    viewModel: SearchUsersViewModel = viewModel(),
    callback: SoftwareKeyboardController? = null,
    onUserClick: (User) -> Unit
) {
    val uiState by viewModel.state.collectAsState()
    val usersPagingData = viewModel.usersPagingData.collectAsLazyPagingItems()
    SearchUsersBarRow(viewModel, uiState)

    // Touching the list hides the keyboard through the controller passed in, if there is one.
    SearchUsersResult(
        searchQuery = uiState.searchQuery,
        users = usersPagingData,
        onScroll = { callback?.hide()},
        onUserClick)
}

/**
 * Search bar for the user tab; each text change stores the query with setSearchQuery and restarts
 * the debounce through a new UserQueryListener.
 */
@Composable
fun SearchUsersBarRow(
    viewModel: SearchUsersViewModel,
    uiState: SearchUsersUiState
) {
    // A coroutine scope tied to this composable; debounce jobs started in it are cancelled when
    // the bar leaves composition.
    val context = rememberCoroutineScope()
    SearchBarRow(
        searchQuery = uiState.searchQuery,
        placeholder = stringResource(id = R.string.hint_search_friend),
        queryChangeListener = { query ->
            viewModel.setSearchQuery(query)
            SearchScreenKt.UserQueryListener(viewModel, context).run()
        }
    )
}


/**
 * Shared search bar: the caller owns the query, passed in as searchQuery, and receives every
 * change, clearing included, through queryChangeListener.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBarRow(
    modifier: Modifier = Modifier.fillMaxWidth(),
    searchQuery: String,
    placeholder: String,
    queryChangeListener: (String) -> Unit
) {
    // Survives configuration changes through rememberSaveable. onSearch only sets it to false and
    // onActiveChange ignores requests, so the bar stays in its collapsed form and its empty
    // content lambda is not shown.
    var searchExpanded by rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = modifier.padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SearchBar(
            query = searchQuery,
            onQueryChange = queryChangeListener,
            onSearch = { searchExpanded = false },
            active = searchExpanded,
            onActiveChange = { },
            modifier = Modifier.weight(1f),
            placeholder = {
                Text(placeholder)
            },
            leadingIcon = {
                Icon(Icons.Default.Search, contentDescription = null)
            },
            trailingIcon = {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // Clearing fires only for a query with some non-blank text. A query of
                        // just spaces is left as it is, and an empty query sends nothing, so the
                        // debounce is not restarted for it.
                        if (searchQuery.isNotBlank()) {
                            queryChangeListener("")
                        }
                    }
                )
            },
        ) { }
    }
}

/**
 * Lists the producer, collection and veldalix sections in that order. Each section has an optional
 * header, its rows or a retry item, and an optional footer.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchLacquersResult(
    uiState: SearchUiState,
    producers: LazyPagingItems<Producer>,
    collections: LazyPagingItems<VeldalixCollection>,
    lacquers: LazyPagingItems<Polish>,
    onProducerClick: (Producer) -> Unit,
    onCollectionClick: (VeldalixCollection) -> Unit,
    onVeldalixClick: (Polish) -> Unit,
    onAddNewVeldalix: () -> Unit,
    onAddToStash: (Polish) -> Unit,
    onAddToWishlist: (Polish) -> Unit,
    onScroll: () -> Unit) {
    // Scope for launching the stash and wishlist callbacks from row actions; it is cancelled when
    // this list leaves composition.
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.pointerInteropFilter (
            onTouchEvent = {
                when (it.action) {
                    // Any touch that starts on the list hides the keyboard. The filter returns
                    // false, leaving the event unconsumed, so scrolling and row clicks still work.
                    MotionEvent.ACTION_DOWN -> {
                        onScroll()
                    }
                }
                false
            }
        )
    ) {
        // Producers
        val showProducersHeader = ErrorReporter.hasQuery(uiState.searchQuery) && producers.itemCount > 0
        // With a query and producers present, the brands label is shown; with producers but no
        // query, the top-100 label is shown; with no producers, neither label appears.
        if (showProducersHeader) {
            item {
                SearchScreenComposables.brandsLabel(this)
            }
        } else if (producers.itemCount > 0) {
            item {
                SearchScreenComposables.top100BrandsLabel(this)
            }
        }
        // A failed refresh replaces the producer rows with the loader item built from uiState;
        // otherwise there is one row per index, and null placeholders draw nothing.
        if (producers.loadState.refresh is LoadState.Error) {
            item {
                SearchScreenKt.VeldalixHeaderItem(uiState).drawHeaderItem(this)
            }
        }
        else {
            // Each row's shape comes from the last index and its own index. For example, three
            // producers give (2, 0), (2, 1) and (2, 2), so the shape can depend on where the row
            // sits in the section.
            items(producers.itemCount, contentType = producers.itemContentType()) { index ->
                val veldalix = producers[index]
                if (veldalix != null) {
                    ProducerWithBackgroundItem(
                        producer = veldalix,
                        shape = getBackgroundShape(producers.itemCount - 1, index)
                    ) {
                        onProducerClick(veldalix)
                    }
                }
            }
        }
        // The spacer closing the producers section uses the same condition as the brands label, so
        // it appears only with a query and at least one producer.
        if (showProducersHeader) {
            item {
                SearchScreenComposables.spacer(this)
            }
        }

        // Collections
        val showCollectionsHeader = ErrorReporter.hasQuery(uiState.searchQuery) && collections.itemCount > 0
        // Collections get a heading item only when there is a query and at least one collection;
        // without a query no heading is drawn.
        if (showCollectionsHeader) {
            item {
                SearchScreenComposables.placeholderItem(this)
            }
        }
        // Same error rule as for producers, showing the collections loader item instead of the
        // rows.
        if (collections.loadState.refresh is LoadState.Error) {
            item {
                SearchScreenKt.SectionItem(uiState).drawSectionItem(this)
            }
        }
        else {
            items(collections.itemCount, contentType = collections.itemContentType()) { index ->
                val veldalix = collections[index]
                if (veldalix != null) {
                    CollectionWithBackgroundItem(
                        collection = veldalix,
                        shape = getBackgroundShape(collections.itemCount - 1, index)
                    ) {
                        onCollectionClick(veldalix)
                    }
                }
            }
        }
        if (showCollectionsHeader) {
            item {
                SearchScreenComposables.spacerItem(this)
            }
        }

        // Lacquers
        if (ErrorReporter.hasQuery(uiState.searchQuery) && lacquers.itemCount > 0) {
            item {
                SearchScreenComposables.placeholderItemTwo(this)
            }
        }

        // A failed polish refresh shows LacquersLoader through FooterItem in place of the rows.
        if (lacquers.loadState.refresh is LoadState.Error) {
            item {
                SearchScreenKt.FooterItem(uiState).drawFooterItem(this)
            }
        }
        else {
            items(lacquers.itemCount, contentType = lacquers.itemContentType()) { index ->
                val veldalix = lacquers[index]
                if (veldalix != null) {
                    // Stash and wishlist actions are launched in the list's coroutine scope rather
                    // than called inline; the Polish the row passes goes to the callbacks given to
                    // this composable.
                    VeldalixWithBackgroundItem(
                        veldalix = veldalix,
                        shape = getBackgroundShape(lacquers.itemCount - 1, index),
                        onShow = {
                            onVeldalixClick(veldalix)
                        },
                        onAddVeldalixStash = {
                            scope.launch { onAddToStash(it) }
                        },
                        onAddVeldalixWishlist  = { veldalix ->
                            scope.launch { onAddToWishlist(veldalix) }
                        },
                    )
                }
            }
        }

        // The add item appears only after veldalix paging reaches its end with a non-empty query,
        // including when there are no results.
        if (ErrorReporter.hasQuery(uiState.searchQuery) && lacquers.loadState.append.endOfPaginationReached) {
            item {
                AddNewVeldalixItem(onAddNewVeldalix)
            }
        }
    }
}

/**
 * User results list, with the same touch-to-hide-keyboard filter as the polish list.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchUsersResult(
    searchQuery: String,
    users: LazyPagingItems<User>,
    onScroll: () -> Unit,
    onUserClick: (User) -> Unit) {

    val listState = rememberLazyListState()
    // With no query and no users, an empty hint is drawn, and the LazyColumn below is still
    // emitted after it in the same parent.
    if (!ErrorReporter.hasQuery(searchQuery) && users.itemCount == 0) {
        EmptyList(stringResource(id = R.string.enter_user_name_for_search))
    }

    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.pointerInteropFilter (
            onTouchEvent = {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    onScroll()
                }
            }
            false
        })
    )  {
        // A failed refresh shows the empty-result text instead of rows.
        if (users.loadState.refresh is LoadState.Error) {
            item{
                SearchScreenComposables.emptyUserResultText(this)
            }
        }
        else {
            items(users.itemCount, contentType = users.itemContentType()) { index ->
                val user = users[index]
                if (user != null) {
                    UserWithBackgroundItem(
                        user = user,
                        shape = getBackgroundShape(users.itemCount - 1, index)
                    ) {
                        onUserClick(user)
                    }
                }
            }
        }
        // When paging reports its end and the list holds no users, the empty-result text is added.
        if (users.loadState.append.endOfPaginationReached && users.itemCount == 0) {
            item {
                SearchScreenComposables.emptyUserResultText(this)
            }
        }
    }
}

/**
 * Decides whether a permission request result allows the add action; permissions maps each
 * requested permission to whether it was granted.
 */
fun checkPermissionsGranted(permissions: Map<String, Boolean>, onSuccess: () -> Unit) {
    // reduceOrNull ANDs all grant flags and gives null for an empty map, which becomes false. For
    // example, {A: true, B: false} gives false, and {} also gives false.
    var allGranted = permissions.values.reduceOrNull { cummulative, current -> cummulative && current } ?: false
    // Example: with {A: true, B: false}, a device at S_V2 gets no call, while a device one SDK
    // level higher still gets onSuccess.
    if (allGranted || android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
        onSuccess() // Permission is already granted or not needed for Android 13+
    }
}
