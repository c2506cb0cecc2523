/*
 * Stacks an optional author header above the message bubble, then adds a gap below it whose size
 * depends on whether this message ends a run by one sender.
 */
package app.chat.ui

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.veldalix.data.ChatMessage

@Composable
fun AuthorAndTextMessage(
    msg: ChatMessage,
    isGroupLast: Boolean,
    showAuthor: Boolean,
    onImageClick: (Uri) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        if (showAuthor) {
            AuthorNameTimestamp(msg)
        }
        ChatItemBubble(msg, onImageClick)
        // The last message of a run gets an 8dp gap to set it apart from the next sender, while
        // messages inside a run keep 4dp.
        if (isGroupLast) {
            Spacer(modifier = Modifier.height(8.dp))
        } else {
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
