/*
 * Renders another user's profile from the view model's UI state. A loader is shown until loading
 * finishes, then a scrolling column with an avatar and name header, four list count rows, optional
 * contact info, and message, follow and report actions. UserProfileScreen wraps the content in the
 * scaffold and starts the model's data load once. The content collects uiState, so every new state
 * recomposes the screen. List and message taps go through private helpers to the caller's
 * navigation lambdas, follow goes to the model, and report updates the model before navigating.
 */
package userprofile.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zentelix.android.R
import com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel
import app.profile.social.ActionItem
import app.profile.social.CountItem
import app.profile.social.SocialItems
import account.profile.ui.Avatar
import account.profile.ui.UserName
import app.scaffold.Loader
import app.scaffold.LGScaffold

@Composable
fun UserProfileContent(
    model: UserProfileViewModel,
    toStash: () -> Unit,
    toDestash: () -> Unit,
    toWishlist: () -> Unit,
    toSwatches: () -> Unit,
    toSendMessage: () -> Unit,
    toReport: () -> Unit
) {
    // Subscribes to the model's state flow, and each emitted state triggers a recomposition with
    // the new values.
    val uiState by model.uiState.collectAsState()
    val scrollState = rememberScrollState()
    // Resolved here because stringResource only works during composition, while the report click
    // lambda runs outside it and can only use the captured string.
    val hintAddPhoto = stringResource(R.string.hint_add_photo_report)

    when {
        // Only an explicit false shows the profile, and every other value falls through to the
        // Loader.
        uiState.isLoading == false -> {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The remembered scroll state keeps the scroll position across recompositions
                // caused by state updates.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(start = 8.dp, end = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 1. User header section
                    Spacer(modifier = Modifier.height(24.dp))
                    Avatar(
                        name = uiState.avatarUrl,
                        onClick = {})
                    Spacer(modifier = Modifier.height(12.dp))
                    UserName(uiState.userName, uiState.location)
                    Spacer(modifier = Modifier.height(12.dp))
                    // 2. Lists Section
                    Text(
                        text = stringResource(R.string.label_lists),
                        modifier = Modifier.padding(8.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    HorizontalDivider()
                    // Each list row pairs a ListType with its count and a hidden flag from the
                    // state.
                    CountItem(
                        type = ListType.Stash,
                        count = uiState.stashCount,
                        isPrivate = uiState.stashHidden,
                        onClick = { onStashClick(toStash) },
                    )
                    HorizontalDivider()
                    CountItem(
                        type = ListType.Destash,
                        count = uiState.destashCount,
                        isPrivate = uiState.destashHidden,
                        onClick = { onDestashClick(toDestash) },
                    )
                    HorizontalDivider()
                    CountItem(
                        type = ListType.Wishlist,
                        count = uiState.wishlistCount,
                        isPrivate = uiState.wishlistHidden,
                        onClick = { onWishlistClick(toWishlist) },
                    )
                    HorizontalDivider()
                    // Swatches has no hidden flag in the state, so this row is always passed as
                    // not private.
                    CountItem(
                        type = ListType.Swatches,
                        count = uiState.swatchesCount,
                        isPrivate = false,
                        onClick = { onSwatchesClick(toSwatches) },
                    )
                    HorizontalDivider()
                    // The contact block and its own trailing divider appear only when
                    // hasContactInfo is true. Otherwise the divider above sits directly before the
                    // Actions heading.
                    if (uiState.hasContactInfo) {
                        SocialItems(uiState = uiState)
                        HorizontalDivider()
                    }
                    // 3. Actions Section
                    Text(
                        text = stringResource(R.string.label_actions),
                        modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    HorizontalDivider()
                    ActionItem(
                        iconResId = R.drawable.ic_chat_bubble_outline_black_24dp,
                        textResId = R.string.button_send_message,
                        onClick = { onSendMessageClick(toSendMessage) }
                    )
                    HorizontalDivider()
                    // The label follows uiState.following, so it switches between follow and
                    // unfollow only after the model publishes a new state.
                    ActionItem(
                        iconResId = R.drawable.ic_supervisor_account_gray_24dp,
                        textResId = if (uiState.following) R.string.button_unfollow else R.string.button_follow,
                        onClick = { onFollowClick(model) }
                    )
                    HorizontalDivider()
                    ActionItem(
                        iconResId = R.drawable.ic_warning_amber,
                        textResId = R.string.button_report,
                        onClick = { onReportClick(model, hintAddPhoto, toReport) }
                    )
                    HorizontalDivider()
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
        else -> Loader(modifier = Modifier.fillMaxWidth())
    }
}

@Composable
fun UserProfileScreen(
    model: UserProfileViewModel = hiltViewModel(),
    toStash: () -> Unit,
    toDestash: () -> Unit,
    toWishlist: () -> Unit,
    toSwatches: () -> Unit,
    toSendMessage: () -> Unit,
    toReport: () -> Unit,
) {
    // The scaffold hosts the content, and the effect below is independent of it.
    LGScaffold {
        UserProfileContent(
            model,
            toStash,
            toDestash,
            toWishlist,
            toSwatches,
            toSendMessage,
            toReport
        )
    }
    // Keyed on Unit, so loadData runs once when the screen enters composition and not on every
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        model.loadData()
    }
}

/**
 * These helpers only invoke the given navigation lambda, so each click goes straight to the
 * caller's navigation.
 */
private fun onStashClick(toStash: () -> Unit) { toStash() }

private fun onDestashClick(toDestash: () -> Unit) { toDestash() }

private fun onWishlistClick(toWishlist: () -> Unit) { toWishlist() }

private fun onSwatchesClick(toSwatches: () -> Unit) { toSwatches() }

private fun onSendMessageClick(toSendMessage: () -> Unit) { toSendMessage() }

/**
 * Delegates the follow or unfollow decision to the model, which is the only place the follow state
 * is changed from this screen.
 */
private fun onFollowClick(model: UserProfileViewModel) {
    model.toggleFollow()
}

private fun onReportClick(
    model: UserProfileViewModel,
    hintAddPhoto: String,
    toReport: () -> Unit
) {
    // The placeholder hint is stored on the model before navigating, so it is already set when
    // toReport runs.
    model.setPlaceholder(hintAddPhoto)
    toReport()
}
