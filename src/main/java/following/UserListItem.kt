/*
 * Draws one user as a Material ListItem followed by a divider. It keeps no state and leaves what a
 * tap does to the caller's onClick.
 */
package following

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.scaffold.Avatar
import app.veldalix.data.User

/**
 * A user in a list: avatar, user name and location; the whole row opens the user.
 */
@Composable
fun UserListItem(user: User, onClick: () -> Unit) {
    // A null user name shows as an empty line. Both texts stay on one line and end in an ellipsis
    // when they are too long.
    ListItem(
        headlineContent = { Text(user.userName ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
        supportingContent = { Text(user.getLocation(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
        leadingContent = { Avatar(modifier = Modifier.size(50.dp), avatarUrl = user.avatarUrl) },
        modifier = Modifier.clickable { onClick() },
    )
    // The divider follows every row, including the last one.
    HorizontalDivider()
}
