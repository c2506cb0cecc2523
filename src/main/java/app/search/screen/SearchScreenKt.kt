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

class SearchScreenKt {

    class SearchTabsContent(
        private val tabs: List<String>,
        private val model: SearchViewModel,
        private val state: State<SearchUiState>
    ) {

        @Composable
        fun drawTabs() {
            for ((index, title) in tabs.withIndex()) {
                val selected = state.value.selectedTabIndex == index
                // The click lambda is remembered per model and index, so recompositions reuse it.
                // Selection comes only from selectedTabIndex in state.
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

    class CollectionItems(
        private val items: LazyPagingItems<VeldalixCollection>,
        private val onClick: (VeldalixCollection) -> Unit
    ) {

        @Composable
        fun drawCollectionItems(scope: LazyItemScope, index: Int) = with(scope) {
            // A null entry is a placeholder for a page not loaded yet, and nothing is drawn for
            // it. The key ties the item's remembered state to the collection id rather than its
            // position.
            items[index]?.let { collection ->
                key("collection:${collection.id}") {
                    CollectionItem(collection, onClick)
                }
            }
        }
    }

    class RetryItem(
        private val onRetry: () -> Unit
    ) {

        @Composable
        fun drawRetryItem(scope: LazyItemScope) = with(scope) {
            AddNewVeldalixItem(onTry =  onRetry)
        }
    }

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
                key("lacquers:${veldalix.id}") {
                    SwipeVeldalixItem(veldalix, scope, onClick, onSwipeRight, onSwipeLeft)
                }
            }
        }
    }

    class VeldalixQueryListener(
        private val feed: FeedCallbacks,
        private val scope: CoroutineScope
    ) {

        fun run() {
            // Cancelling the pending job restarts the wait, so feed.dismiss() runs only after 800
            // ms with no further call. On the first call items is null and nothing is cancelled.
            feed.items?.cancel()
            // The new job is stored so that the next call can cancel it.
            feed.items = scope.launch {
                VeldalixQueryDebounce(feed).run()
            }
        }

        internal class VeldalixQueryDebounce(
            private val feed: FeedCallbacks
        ) {

            // Waits before acting so that fast typing triggers only one search.
            suspend fun run() {
                delay(800L)
                feed.dismiss()
            }
        }
    }

    class FooterItem(
        private val state: SearchUiState
    ) {

        @Composable
        fun drawFooterItem(scope: LazyItemScope) = with(scope) {
            LacquersLoader(state)
        }
    }

    class VeldalixHeaderItem(
        private val state: SearchUiState
    ) {

        @Composable
        fun drawHeaderItem(scope: LazyItemScope) = with(scope) {
            ProducersLoader(state)
        }
    }

    class ProducerItems(
        private val items: LazyPagingItems<Producer>,
        private val onSelected: (Producer) -> Unit
    ) {

        @Composable
        fun drawProducerItems(scope: LazyItemScope, index: Int) = with(scope) {
            // Null placeholders draw nothing. The wrapper is remembered per onSelected, so
            // ProducerItem gets the same lambda across recompositions.
            items[index]?.let { producer ->
                key("producer:${producer.id}") {
                    val onAction = remember(onSelected) { { it: Producer -> onSelected(it) } }
                    ProducerItem(producer, onAction)
                }
            }
        }
    }

    class SectionItem(
        private val state: SearchUiState
    ) {
        @Composable
        fun drawSectionItem(scope: LazyItemScope) = with(scope) {
            CollectionsLoader(state)
        }
    }

    class UserItems(
        private val items: LazyPagingItems<User>,
        private val onClick: (User) -> Unit
    ) {

        @Composable
        fun drawUserItems(scope: LazyItemScope, index: Int) = with(scope) {
            // The click lambda is rebuilt only when onClick or the user changes. Null placeholders
            // draw nothing.
            items[index]?.let { user ->
                key("user:${user.id}") {
                    val action = remember(onClick, user) { { onClick(user) } }
                    UserListItem(user, action)
                }
            }
        }
    }

    class UserQueryListener(
        private val model: SearchUsersViewModel,
        private val scope: CoroutineScope
    ) {

        fun run() {
            // Each call cancels the previous wait the same way, so invalidateUsers() runs only
            // after 800 ms without another call. A null job on the first call is skipped.
            model.snackbarHostState?.cancel()
            model.snackbarHostState = scope.launch {
                UserQueryDebounce(model).run()
            }
        }

        class UserQueryDebounce(
            private val model: SearchUsersViewModel
        ) {

            // Waits before acting so that fast typing triggers only one search.
            suspend fun run() {
                delay(800L)
                model.invalidateUsers()
            }
        }
    }
}
