/*
 * Lays out one chat row: a circular, clickable sender avatar, or a blank spacer of the same width,
 * followed by the author/text column, which takes the remaining width. The single showAuthor flag
 * drives the top padding, the avatar and the name header passed down to AuthorAndTextMessage, so
 * all three appear on the same rows.
 */
package app.chat.ui

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.veldalix.data.ChatMessage
import app.veldalix.data.User
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Message(
    onAuthorClick: (User?) -> Unit,
    onImageClick: (Uri) -> Unit,
    msg: ChatMessage,
    isGroupLast: Boolean,
    showAuthor: Boolean,
) {
    // Taken from the screen background so the thin inner ring reads as a gap between the primary
    // ring and the photo.
    val borderColor = MaterialTheme.colorScheme.background
    val spaceBetweenAuthors = Modifier.padding(top = 8.dp)
    // The click passes msg.sender as it is, so the callback must handle a null sender.
    val authorClickable = Modifier.clickable { onAuthorClick(msg.sender) }

    Row(
        modifier = if (showAuthor) spaceBetweenAuthors else Modifier,
    ) {
        if (showAuthor) {
            GlideImage(
                model = msg.sender?.avatarUrl,
                contentDescription = null,
                modifier = authorClickable
                    .padding(horizontal = 16.dp)
                    .size(42.dp)
                    .border(1.5.dp, borderColor, CircleShape)
                    .border(3.dp, MaterialTheme.colorScheme.primary, CircleShape)
                    .clip(CircleShape)
                    .align(Alignment.Top),
            ) {
                it.centerCrop()
            }
        } else {
            // 74dp equals 16dp padding + 42dp avatar + 16dp padding, so text in rows without an
            // avatar lines up with text in rows that have one.
            Spacer(modifier = Modifier.width(74.dp))
        }
        AuthorAndTextMessage(
            msg = msg,
            isGroupLast = isGroupLast,
            showAuthor = showAuthor,
            onImageClick = onImageClick,
            modifier = Modifier
                .padding(end = 16.dp)
                .weight(1f),
        )
    }
}
