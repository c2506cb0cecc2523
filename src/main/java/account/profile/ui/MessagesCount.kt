package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Shows the support entry. The modifier makes the whole row clickable, not only the text.
 */
@Composable
fun MessagesCount(
    count: Int,
    onClick: () -> Unit
) {
    ListItem(
        headlineContent = {
            Text(text = stringResource(id = R.string.support_title))
        },
        modifier = Modifier.clickable {
            onClick()
        },
        supportingContent = {
            when (count) {
                // Zero gets a fixed message. Any other value, including a negative one, is
                // formatted into the text and drawn in the secondary color.
                0 -> {
                    Text(text = stringResource(id = R.string.support_no_unread_messages))
                }
                else -> {
                    Text(
                        text = stringResource(R.string.support_new_messages, count),
                        color = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        },
        leadingContent = {
            Icon(
                imageVector = Icons.Outlined.Email,
                contentDescription = null
            )
        }
    )
}
