/*
 * Shows the review count as one clickable list row whose supporting text and trailing number
 * depend on the count; it keeps no state and passes taps to the caller.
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
fun ReviewsCount(count: Int, onClick : () -> Unit) {
    ListItem(
        modifier = Modifier.clickable(onClick = { onClick() }),
        headlineContent = {
            Text(stringResource(R.string.reviews))
        },
        supportingContent = {
            if (count == 0) {
                Text(
                    stringResource(R.string.support_no_reviews_yet),
                )
            } else {
                Text(
                    text = stringResource(R.string.support_reviews_info),
                )
            }
        },
        trailingContent = {
            if (count > 0) {
                // Drawn only for positive counts, e.g. 12 shows "12".
                Text(count.toString())
            }
        },
        leadingContent = {
            Icon(painter = painterResource(id = R.drawable.ic_veldalix_color), contentDescription = null)
        },
    )
}
