/*
 * Renders one clickable list row whose headline comes from a string resource, with a 36 dp leading
 * icon and, when a badge count is supplied, that number as supporting text. The leading icon has a
 * null content description, so accessibility services skip it and the headline text describes the
 * row.
 */
package app.profile.social

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ActionItem(
    @DrawableRes
    iconResId: Int,
    @StringRes
    textResId: Int,
    badgeCount: Int? = null,
    onClick: () -> Unit
) {
    // Any tap on the row calls onClick, and the row has no state of its own that could block it.
    ListItem(
        modifier = Modifier.clickable(onClick = { onClick() }),
        headlineContent = {
            Text(
                text = stringResource(textResId)
            )
        },
        supportingContent = {
            if (badgeCount != null) {
                // Only a null badgeCount hides this line, so a count of 0 still shows as "0".
                Text(
                    text = badgeCount.toString()
                )
            }
        },
        leadingContent = {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
            )
        }
    )
}
