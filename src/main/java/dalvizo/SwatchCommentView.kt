/*
 * Draws one comment: an avatar beside the author's name and date, then the message below, then
 * spacing. Every nullable field falls back to empty text, so a comment with no user, date or
 * message still uses the same layout.
 */
package dalvizo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.scaffold.Avatar
import app.veldalix.data.SwatchComment
import app.zentelix.support.formatDate

@Composable
fun SwatchCommentView(
    comment: SwatchComment,
) {
    Column(modifier = Modifier.padding(start = 16.dp)) {
        Row {
            Avatar(Modifier.size(40.dp), comment.user?.avatarUrl)
            Column(modifier = Modifier.padding(start = 8.dp, end = 8.dp)) {
                Text(
                    text = comment.user?.userName ?: "",
                    style = MaterialTheme.typography.titleMedium,
                )
                // formatDate is called only when addDate is non-null; otherwise the date text is
                // empty.
                Text(
                    text = comment.addDate?.let { formatDate(it) } ?: "",
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        // The message spans the column below the avatar row, not beside the avatar.
        Text(
            text = comment.message ?: "",
            modifier = Modifier.padding(top = 8.dp, end = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
        // The 16dp spacer separates this comment from the next one in the list.
        Spacer(Modifier.height(16.dp))
    }
}
