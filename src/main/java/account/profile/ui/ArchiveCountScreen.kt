/*
 * Shows the archive as one clickable list row whose supporting text and trailing number depend on
 * the given count; the row keeps no state and hands taps to the caller.
 */
package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

@Composable
fun ArchiveCount(count: Int, onClick : () -> Unit) {
    ListItem(
        modifier = Modifier.clickable(onClick = { onClick() }),
        leadingContent = {
            Icon(painter = painterResource(R.drawable.ic_support_archive), contentDescription = null)
        },
        headlineContent = {
            Text(stringResource(R.string.archive))
        },
        supportingContent = {
            if (count == 0) {
                Text(
                    stringResource(R.string.support_no_archive_yet)
                )
            } else {
                Text(
                    text = stringResource(R.string.support_archive_lacquers),
                )
            }
        },
        trailingContent = {
            if (count > 0) {
                // Only positive counts appear, e.g. 3 shows "3"; a negative count gets the
                // non-empty supporting text but no number.
                Text(count.toString())
            }
        }
    )
}
