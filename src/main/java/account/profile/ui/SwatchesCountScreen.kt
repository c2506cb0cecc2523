/*
 * Draws a clickable list row for swatches, using the headline and icon from
 * SwatchesCountSingletons. The count picks the supporting text and sets whether a trailing number
 * appears.
 */
package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

@Composable
fun SwatchesCount(count: Int, onClick: () -> Unit) {
    ListItem(
        headlineContent = SwatchesCountSingletons.headline,
        modifier = Modifier.clickable { onClick() },
        supportingContent = {
            if (count == 0) {
                Text(text = stringResource(id = R.string.support_no_swatches_yet))
            } else {
                // This string takes no format arguments, so the count appears only in the trailing
                // slot. For example, count 5 shows this text with 5 on the right.
                Text(text = stringResource(id = R.string.support_swatches_info))
            }
        },
        leadingContent = SwatchesCountSingletons.leadingIcon,
        trailingContent = {
            // The number is only shown once there is at least one swatch.
            if (count > 0) {
                Text(text = count.toString())
            }
        }
    )
}
