/*
 * Renders two equal-width toggle buttons for stash and wishlist membership, then 16dp of vertical
 * space. Each button takes its icon, tint and enabled flag from VeldalixUiState. A click only
 * calls the caller's callback, so an icon changes only after the caller supplies a new uiState.
 * While the matching action is in progress, the button is passed enabled = false.
 */
package veldalix.card.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import veldalix.VeldalixUiState
import theme.appColors

/**
 * Houses the two buttons that add the veldalix to the stash or wishlist
 * Inserts a spacer below them.
 */
@Composable
fun VeldalixButtons(
    uiState: VeldalixUiState,
    onStash: () -> Unit,
    onWishlist: () -> Unit,
) {
    // Each button gets its own fixed-width column with the button centred in it, so both slots
    // stay 80dp wide whatever the icon size.
    Row {
        Column(
            modifier = Modifier.width(buttonWidth),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AddToStashButton(uiState, onStash)
        }
        Column(
            modifier = Modifier.width(buttonWidth),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AddToWishlistButton(uiState, onWishlist)
        }
    }
    // The Spacer is a sibling of the Row in the caller's layout, so its 16dp height separates them
    // only when the caller stacks children vertically.
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun AddToStashButton(uiState: VeldalixUiState, onClick: () -> Unit) {
    // Uses ic_done_all when the veldalix is already in the stash and ic_done otherwise; the
    // wishlist button below follows the same pattern with its own flags.
    ProfileButton(
        iconId = if (uiState.inStash) R.drawable.ic_done_all else R.drawable.ic_done,
        enabled = !uiState.isStashActionInProgress,
        iconColor = getIconColor(uiState.inStash),
        onClick = onClick,
    )
}

@Composable
fun AddToWishlistButton(uiState: VeldalixUiState, onClick: () -> Unit) {
    ProfileButton(
        iconId = if (uiState.inWishlist) R.drawable.ic_bookmarks else R.drawable.ic_bookmark_border,
        enabled = !uiState.isWishlistActionInProgress,
        iconColor = getIconColor(uiState.inWishlist),
        onClick = onClick,
    )
}

/**
 * Tints true with the theme's primary colour and false with appColors().defaultIcon, so both
 * buttons show membership in the same colour.
 */
@Composable
fun getIconColor(state: Boolean): Color =
    if (state) MaterialTheme.colorScheme.primary else appColors().defaultIcon

/**
 * Each of the two buttons gets a slot of this width, the same as a count column below them.
 */
private val buttonWidth: Dp = 80.dp
