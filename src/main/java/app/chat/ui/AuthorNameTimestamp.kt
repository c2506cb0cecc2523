package app.chat.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.paddingFrom
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.veldalix.data.ChatMessage

/**
 * Chat item for the author's name
 */
@Composable
fun AuthorNameTimestamp(msg: ChatMessage) {
    // Merge the row's content into one node for screen readers
    Row(modifier = Modifier.semantics(mergeDescendants = true) {}) {
        // A missing sender shows an empty name instead of dropping the row, so the 8dp gap below
        // the last baseline still comes before the first bubble.
        Text(
            text = msg.sender?.userName ?: "",
            modifier = Modifier
                .alignBy(LastBaseline)
                .paddingFrom(LastBaseline, after = 8.dp), // Space to 1st bubble
            style = MaterialTheme.typography.titleMedium
        )
    }
}
