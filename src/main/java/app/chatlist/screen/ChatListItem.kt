package app.chatlist.screen

import android.text.format.DateUtils
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.scaffold.Avatar
import app.scaffold.DeletableListItem
import app.veldalix.data.Chat
import app.zentelix.support.formatShortDate
import app.zentelix.support.formatTime
import kotlinx.coroutines.CoroutineScope

/**
 * One conversation: the partner's avatar and name, the last message and when it was sent. The
 * name is bold while the last message is unread. Swiping the row away asks to delete the chat.
 */
@Composable
fun ChatListItem(
    scope: CoroutineScope,
    chat: Chat,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    resetState: Boolean,
    onResetStateChanged: (Boolean) -> Unit,
) {
    DeletableListItem(
        resetState = resetState,
        scope = scope,
        leadingContent = {
            Avatar(avatarUrl = chat.avatarUrl)
        },
        headlineContent = {
            Text(
                text = chat.userName ?: "",
                fontWeight = if (chat.lastMessageIsRead == false) FontWeight.Bold else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        supportingContent = {
            Text(
                text = chat.lastMessage ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        },
        trailingContent = {
            // Today's messages show the time, older ones the date.
            chat.lastMessageDate?.let { date ->
                Text(
                    text = if (DateUtils.isToday(date.time)) formatTime(date) else formatShortDate(date),
                    maxLines = 1,
                )
            }
        },
        onClick = onClick,
        onDelete = onDelete,
        onResetStateChanged = onResetStateChanged,
    )
}
