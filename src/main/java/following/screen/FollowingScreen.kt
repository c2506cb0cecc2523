/*
 * Collects the view model's paged users as LazyPagingItems and picks one of three views. It shows
 * the list once any item is counted, a full-screen loader while the first load runs, and an
 * empty-list message otherwise. Rows repeat the layout of UserListItem inline. Reading an index
 * asks the pager for nearby data, so later pages load as the list scrolls.
 */
package following.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.scaffold.Avatar
import app.scaffold.EmptyList
import app.scaffold.LGScaffold
import app.scaffold.Loader
import app.veldalix.data.User
import com.zentelix.android.R
import com.zentelix.android.feature.account.following.viewmodel.FollowingViewModel

/**
 * The users the signed-in user follows, one page at a time. A tap on a row hands its user to
 * onUserClick.
 */
@Composable
fun FollowingScreen(
    model: FollowingViewModel = hiltViewModel(),
    onUserClick: (User) -> Unit
) {
    // Collection goes on while this is composed, and each new snapshot recomposes the screen,
    // which evaluates the when below again.
    val users = model.following.collectAsLazyPagingItems()

    LGScaffold { _ ->
        when {
            // itemCount is checked first, so a refresh that starts while items are shown keeps the
            // list on screen instead of switching to the loader.
            users.itemCount > 0 -> LazyColumn {
                // Loaded rows are keyed by the user's id, or by 0 when the id is null; slots not
                // loaded yet get a key from the paging library.
                items(users.itemCount, key = users.itemKey { it.id ?: 0L }, contentType = users.itemContentType()) { index ->
                    // Slots not loaded yet are null and draw nothing.
                    users[index]?.let { user ->
                        ListItem(
                            headlineContent = {
                                Text(user.userName.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            },
                            modifier = Modifier.clickable { onUserClick(user) },
                            supportingContent = {
                                Text(user.getLocation(), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            },
                            leadingContent = {
                                Avatar(modifier = Modifier.size(50.dp), avatarUrl = user.avatarUrl)
                            }
                        )
                        HorizontalDivider()
                    }
                }
            }

            // This branch is reached only with no items. The loader shows while the first load
            // runs, and once it ends, including on an error, the empty message shows.
            users.loadState.refresh is LoadState.Loading -> Loader(Modifier.fillMaxSize())

            else -> EmptyList(stringResource(R.string.empty_following_list))
        }
    }
}
