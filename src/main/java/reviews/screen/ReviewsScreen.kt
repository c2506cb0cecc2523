/*
 * Shows a paged, searchable list of reviews and lets the user delete one after confirming in a
 * bottom sheet. ReviewsScreen holds the paging items, the scroll state and two flags: one for the
 * sheet, one passed down as each item's deletable value. ReviewsContent debounces the query into
 * model.search plus a paging refresh and chooses between loader, empty message, not-found message
 * and list. A delete request stores the review with selectReview before the sheet opens, so
 * deleteSelectedReview acts on it.
 */
package reviews.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.veldalix.data.Review
import app.theme.AppTheme
import com.zentelix.android.R
import com.zentelix.android.feature.account.reviews.viewmodel.ReviewsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.scaffold.EmptyList
import app.scaffold.Loader
import ui.bottomsheet.LGDeleteConfirmationBottomSheet
import reviews.ui.ReviewListItem
import reviews.ui.ReviewsNotFound

private val contentMinHeight = 75.dp

@Composable
fun ReviewsScreen(
    model: ReviewsViewModel = hiltViewModel(),
    onReviewClick: (Review) -> Unit = {}
) {
    // Collected here so the delete callback can refresh the same paging items the list displays.
    val reviews = model.reviews.collectAsLazyPagingItems()
    val state = rememberLazyListState()
    val isConfirmOpenState = remember { mutableStateOf(false) }
    // Starts false, so items get deletable = false until onResetStateChanged changes it; both
    // flags use remember and reset when the activity is recreated.
    val isSearchOpenState = remember { mutableStateOf(false) }

    AppTheme {
        Surface {
            ReviewsContent(
                model = model,
                isSearchOpen = getSearchOpenState(isSearchOpenState),
                reviews = reviews,
                state = state,
                onReviewClick = onReviewClick,
                onReviewDelete = { review ->
                    model.selectReview(review)
                    setConfirmOpenState(isConfirmOpenState, true)
                },
                onResetStateChanged = { value ->
                    setSearchOpenState(isSearchOpenState, value)
                }
            )
            // Reading the flag during composition makes setting it in onReviewDelete show the
            // sheet on recomposition. Confirm and dismiss both close it and set the deletable flag
            // to true.
            if (getConfirmOpenState(isConfirmOpenState)) LGDeleteConfirmationBottomSheet(
                onDelete = {
                    setConfirmOpenState(isConfirmOpenState, false)
                    setSearchOpenState(isSearchOpenState, true)
                    model.deleteSelectedReview {
                        // Reloads the paging data once the model invokes the callback after
                        // deleting.
                        reviews.refresh()
                    }
                },
                onDismiss = {
                    setConfirmOpenState(isConfirmOpenState, false)
                    setSearchOpenState(isSearchOpenState, true)
                },
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewsContent(
    model: ReviewsViewModel,
    isSearchOpen: Boolean,
    reviews: LazyPagingItems<Review>,
    state: LazyListState,
    onReviewClick: (Review) -> Unit,
    onReviewDelete: (Review) -> Unit,
    onResetStateChanged: (Boolean) -> Unit
) {
    val query = rememberSaveable { mutableStateOf("") }
    val searchActive = rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on everything the lambda captures, so the bar and the close icon reuse one instance
    // until one of them changes.
    val onQueryChange: (String) -> Unit = remember(scope, query, model, reviews) {
        // The trailing Unit makes the lambda return Unit rather than the Job from launch, matching
        // the declared type.
        val onQueryChange = { it: String ->
            query.value = it
            scope.launch {
                // Debounce: a newer query cancels the pending search
                model.loadJob?.cancel()
                // Stored on the model so the next keystroke can cancel it: typing "a" then "ab"
                // within 800 ms cancels the first job during its delay, leaving one search and one
                // refresh.
                model.loadJob = scope.launch {
                    delay(800)
                    // Reads query.value after the delay, so the latest text is searched.
                    model.search(query.value)
                    reviews.refresh()
                }
            }
            Unit
        }
        onQueryChange
    }

    // With no items and no query, the empty message appears only once paging reports the end or
    // the first load fails. Until then the first page may still be loading, so the loader shows.
    if (reviews.itemCount == 0 && query.value.isEmpty()) {
        val emptyState = reviews.loadState.append.endOfPaginationReached ||
            reviews.loadState.refresh is LoadState.Error
        if (emptyState) EmptyList(stringResource(R.string.empty_review_list)) else Loader(Modifier.fillMaxSize())
    } else Column(Modifier.fillMaxSize()) {
        // Reached when items exist or a query is typed, so a query matching nothing keeps the bar
        // visible. The close icon calls onQueryChange(""), so clearing also waits out the
        // debounce. onActiveChange ignores requests; only onSearch writes searchActive.
        SearchBar(
            query = query.value,
            onQueryChange = onQueryChange,
            onSearch = {
                searchActive.value = false
            },
            active = searchActive.value,
            onActiveChange = {},
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            placeholder = {
                Text(stringResource(R.string.search))
            },
            leadingIcon = {
                Icon(Icons.Default.Search, null)
            },
            trailingIcon = {
                Icon(Icons.Default.Close, null, Modifier.clickable { onQueryChange("") })
            },
        ) {
        }
        // Zero items here implies a non-empty query; until paging reports the end, such as while a
        // search's first page loads, an empty LazyColumn shows instead.
        if (reviews.itemCount == 0 && reviews.loadState.append.endOfPaginationReached) ReviewsNotFound() else LazyColumn(
            state = state,
            contentPadding = PaddingValues(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(
                count = reviews.itemCount,
                key = reviews.itemKey(),
                contentType = reviews.itemContentType()
            ) {
                // Indexing tells paging which position is read, which drives loading further
                // pages; null placeholders match no branch and draw nothing.
                when (val item = reviews[it]) {
                    is Review -> {
                        // Keeps the same lambdas across recompositions until the callback or
                        // review changes.
                        val onClick = remember(onReviewClick, item) { { onReviewClick(item) } }
                        val onDelete = remember(onReviewDelete, item) { { onReviewDelete(item) } }

                        // onResetStateChanged goes up to ReviewsScreen, which writes the flag read
                        // back here as deletable.
                        ReviewListItem(
                            scope = scope,
                            review = item,
                            onClick = onClick,
                            onDelete = onDelete,
                            deletable = isSearchOpen,
                            onResetStateChanged = onResetStateChanged
                        )
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

private fun setConfirmOpenState(
    isConfirmOpenState: MutableState<Boolean>,
    isConfirmOpen: Boolean
) {
    isConfirmOpenState.value = isConfirmOpen
}

private fun getConfirmOpenState(it: MutableState<Boolean>) = it.value

private fun getSearchOpenState(isSearchOpenState: MutableState<Boolean>) =
    isSearchOpenState.value

/**
 * Sets the flag ReviewsScreen passes to every item as deletable.
 */
private fun setSearchOpenState(isSearchOpenState: MutableState<Boolean>, it: Boolean) {
    isSearchOpenState.value = it
}
