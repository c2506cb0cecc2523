/*
 * Shows a paged list of users from the view model's owners flow, with a footer counting private
 * users taken from the view model's state. VeldalixOwnersScreen collects both sources and passes
 * them into UserList, which builds a LazyColumn. While a refresh is loading, an extra leading item
 * built from VeldalixOwnersComposables.ownerItemContent appears. Each loaded user becomes a
 * clickable row that reports the user through onUserClick.
 */
package veldalix.owners.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import app.veldalix.data.User
import app.scaffold.Avatar
import app.scaffold.LGScaffold
import app.util.formatPrice
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel

@Composable
fun VeldalixOwnersScreen(viewModel: VeldalixOwnersViewModel, onUserClick: (User) -> Unit) {
    // collectAsLazyPagingItems turns the paging flow into LazyPagingItems, which load further
    // pages as their indices are read during composition.
    val users = viewModel.owners.collectAsLazyPagingItems()
    val state by viewModel.state.collectAsState()

    LGScaffold { _ ->
        Box(modifier = Modifier.fillMaxSize()) {
            UserList(
                users = users,
                privateCount = state.privateCount,
                onUserClick = onUserClick
            )
        }
    }
}

@Composable
fun UserList(
    users: LazyPagingItems<User>,
    privateCount: Int,
    onUserClick: (User) -> Unit
) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Checks only the refresh state, so the leading item appears during the first load or a
        // full reload, not while later pages append.
        if (users.loadState.refresh is LoadState.Loading) {
            item(
                content = VeldalixOwnersComposables.ownerItemContent
            )
        }
        // Reading users[index] can trigger a page load. An index not yet loaded gives null, and
        // the let skips it, so that slot draws nothing.
        items(users.itemCount, contentType = users.itemContentType()) { index ->
            users[index]?.let { user ->
                key(user.id) {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = user.userName ?: "",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        },
                        modifier = Modifier.clickable {
                            onUserClick(user)
                        },
                        supportingContent = {
                            Text(
                                text = user.getLocation(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        },
                        leadingContent = {
                            Avatar(
                                modifier = Modifier.size(50.dp),
                                avatarUrl = user.avatarUrl
                            )
                        },
                        trailingContent = {
                            val destashPrice = user.destashPrice
                            if (destashPrice != null) {
                                Text(
                                    text = formatPrice(
                                        destashPrice.toDouble(),
                                        user.currencyCode
                                    )
                                )
                            }
                        }
                    )
                    // The divider sits inside the key block, so each user row carries its own
                    // divider.
                    HorizontalDivider()
                }
            }
        }

        // The footer is added only for a positive count. For example, 0 adds nothing, while 3 adds
        // one centred line with 3 filled into the string resource.
        if (privateCount > 0) {
            item {
                ListItem(
                    headlineContent = {
                        Text(
                            text = stringResource(R.string.private_users_count, privateCount),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                )
            }
        }
    }
}
