/*
 * Draws a clickable list row for suggested items. The headline and icon come from
 * SuggestedCountSingletons, while the supporting and trailing text depend on count, with total
 * used only when count is not zero.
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
fun SuggestedCount(count: Int, total: Int, onClick: () -> Unit) {
    ListItem(
        headlineContent = SuggestedCountSingletons.headline,
        modifier = Modifier.clickable { onClick() },
        supportingContent = {
            if (count == 0) {
                // Only count == 0 reaches this empty-state text, and in that case no trailing
                // number is drawn.
                Text(text = stringResource(id = R.string.support_no_suggested_lacquers))
            } else {
                // Passes count then total as format arguments; for example, count 3 and total 10
                // fill them with 3 and 10. A negative count also lands here but gets no trailing
                // number.
                Text(text = stringResource(id = R.string.support_suggested_info, count, total))
            }
        },
        leadingContent = SuggestedCountSingletons.leadingIcon,
        trailingContent = {
            // The number is only shown once there is at least one suggestion.
            if (count > 0) {
                Text(text = count.toString())
            }
        }
    )
}
