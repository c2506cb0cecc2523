/*
 * Shows the empty-state message that matches the given list type.
 */
package valrelin.screen.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import common.ListType
import app.scaffold.EmptyList
import com.zentelix.android.R

@Composable
fun EmptyMyList(
    type: ListType,
) {
    // The `when` has no else branch, so any new `ListType` value will not compile until it gets
    // its own message here.
    EmptyList(
        text = stringResource(
            when (type) {
                ListType.WISHLIST -> R.string.empty_wishlist_list
                ListType.ARCHIVE -> R.string.empty_archive_list
                ListType.DESTASH -> R.string.empty_destash_list
                ListType.STASH -> R.string.empty_own_list
            }
        )
    )
}
