/*
 * Draws one chat message as a bubble, either as a tappable 160dp centre-cropped image loaded
 * through Glide or as a timestamp above the message text. ChatItemBubble picks the branch from
 * message.hasImage() and hands tapped image URIs back through onImageClick. DateText formats a
 * nullable millisecond value through formatTime and draws nothing when the value is null.
 */
package app.chat.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.veldalix.data.ChatMessage
import app.zentelix.support.formatTime
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.util.Date

/**
 * Corners run top-start, top-end, bottom-end, bottom-start, so only the top-start corner is a
 * tight 4dp while the other three are 20dp.
 */
private val ChatBubbleShape = RoundedCornerShape(4.dp,
    20.dp,
    20.dp,
    20.dp,
)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ChatItemBubble(
    message: ChatMessage,
    onImageClick: (Uri) -> Unit,
) {
    val backgroundBubbleColor = MaterialTheme.colorScheme.surface

    Column {
        // Image messages show only the picture; their text and addDate are not drawn in this
        // branch.
        if( message.hasImage() ) {
            // The 4dp gap sits outside the Surface, above the image bubble, and the text bubble
            // has no such gap.
            Spacer( modifier = Modifier.height(4.dp))
            Surface(
                shape = ChatBubbleShape,
                color = backgroundBubbleColor,
            ){
                GlideImage(
                    model = message.getImageUri(),
                    contentDescription = null,
                    modifier = Modifier.size(160.dp)
                        .clickable(
                            onClick = {
                                val uri = message.getImageUri()
                                if (uri != null) {
                                    // The URI is read again at tap time, and a null value makes
                                    // the tap do nothing, so callers only ever receive a non-null
                                    // Uri.
                                    onImageClick(uri)
                                }
                            },
                        ),
                    requestBuilderTransform = {
                        it.centerCrop()
                    },
                )
            }
        } else {
            Surface(
                shape = ChatBubbleShape,
                color = backgroundBubbleColor,
            ) {
                Column {
                    // With a null addDate, DateText emits nothing, so the message text sits at the
                    // bubble's top edge with no 8dp top padding.
                    DateText( message.addDate,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 8.dp
                        )
                    )
                    // A null message shows as an empty string, but the bubble keeps its 16dp side
                    // and bottom padding.
                    Text(
                        text = message.message ?: "",
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}


@Composable
fun DateText(
    date: Long?,
    modifier: Modifier = Modifier,
) {
    // The value is passed to Date(Long), which reads it as milliseconds since the epoch.
    if( date != null ){
        Text(
            text = formatTime(Date(date)),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
