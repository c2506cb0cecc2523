/*
 * Renders a profile row for one list type, such as stash or wishlist, showing its icon, label,
 * count and privacy state. Each list type is mapped to its own icon, label, empty-list text and
 * private-list text. Privacy decides the supporting text first and the count only after that. A
 * tap reaches the caller only for lists that are public and not empty. The count with an arrow and
 * the lock icon are added to the trailing slot independently, so a private list with entries shows
 * both.
 */
package app.profile.social

import account.profile.ui.iconSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R
import userprofile.screen.ListType

@Composable
fun CountItem(type: ListType, count: Int, isPrivate: Boolean, onClick: () -> Unit) {
    // These `when` blocks have no else branch, so adding a ListType value means adding a case to
    // each of them.
    val iconResId = when (type) {
        ListType.Stash -> R.drawable.ic_check_gray_24dp
        ListType.Destash -> R.drawable.ic_attach_money_black_24dp
        ListType.Wishlist -> R.drawable.ic_bookmark_border_primary_24dp
        ListType.Swatches -> R.drawable.outline_camera_alt_24
    }
    val iconPainter = painterResource(id = iconResId)
    val labelId = when (type) {
        ListType.Stash -> R.string.stash
        ListType.Destash -> R.string.destash
        ListType.Wishlist -> R.string.wishlist
        ListType.Swatches -> R.string.label_swatches
    }
    // This text is shown only for a public list with a count of zero.
    val supportingTextId = when (type) {
        ListType.Stash -> R.string.support_no_stash_yet
        ListType.Destash -> R.string.support_no_destash_yet
        ListType.Wishlist -> R.string.support_no_wishlist_yet
        ListType.Swatches -> R.string.support_no_swatches_yet
    }
    // This message, when one is defined, replaces the count details whenever the list is private.
    val privatePlaceholder = when (type) {
        ListType.Stash -> R.string.support_private_stash
        ListType.Destash -> R.string.support_private_destash
        ListType.Wishlist -> R.string.support_private_wishlist
        // Zero means Swatches has no private message, so a private swatch list gets no supporting
        // text.
        ListType.Swatches -> 0
    }
    ListItem(
        // Only open the list when it is visible and has entries
        modifier = Modifier.clickable {
            // For example, isPrivate = true with count = 5 still draws the row as clickable, but
            // the tap is ignored.
            if (!isPrivate && count > 0) {
                onClick()
            }
        },
        headlineContent = {
            Text(
                text = stringResource(labelId)
            )
        },
        supportingContent = {
            if (isPrivate) {
                // This check keeps stringResource from being called with the 0 sentinel, which is
                // not a real resource ID.
                if (privatePlaceholder != 0) {
                    Text(
                        text = stringResource(privatePlaceholder)
                    )
                }
            } else if (count == 0) {
                Text(
                    text = stringResource(supportingTextId)
                )
            }
        },
        trailingContent = {
            if (count > 0) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The count is shown whenever it is positive, even for a private list that
                    // cannot be opened.
                    Text(count.toString())

                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowRight,
                        contentDescription = stringResource(R.string.content_arrow_right)
                    )
                }
            }

            if (isPrivate) {
                // The lock is added alongside the count, not in place of it.
                Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
            }
        },
        leadingContent = {
            Icon(
                painter = iconPainter,
                modifier = Modifier.size(iconSize),
                contentDescription = null
            )
        }
    )
}
