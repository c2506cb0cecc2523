/*
 * Renders the clickable stash-count list item, taking its headline and icon from
 * StashCountSingletons. It also defines iconSize, which the archive, destash and messages icons
 * read.
 */
package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

// Size of the leading icons in the profile list items.
val iconSize: Dp = 36.dp

@Composable
fun StashCount(count: Int, isPrivate: Boolean, onClick: () -> Unit) {
    // The supporting text is chosen in order: a count of 0 shows the no-stash text even if
    // isPrivate is true, and any other count shows the private or public wording.
    ListItem(
        headlineContent = StashCountSingletons.headline,
        modifier = Modifier.clickable { onClick() },
        supportingContent = {
            if (count == 0) Text(stringResource(R.string.support_no_stash_yet))
            else if (isPrivate) Text(stringResource(R.string.support_your_private_stash))
            else Text(stringResource(R.string.support_your_public_stash))
        },
        leadingContent = StashCountSingletons.leadingIcon,
        trailingContent = {
            if (count > 0) {
                // Only a positive count is shown, so 5 renders "5" while 0 or a negative value
                // leaves the trailing slot empty.
                Text("$count")
            }
        },
    )
}
