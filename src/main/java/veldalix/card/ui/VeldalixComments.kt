/*
 * Draws the reviews section of the polish card from VeldalixUiState.reviews: a divider, a heading,
 * a note when there are no reviews, then one block per review in list order. Each block has a row
 * with the name, the stars and an optional date, plus a delete icon for the user's own review, and
 * the message below that row. Deleting only calls onDeleteComment, so the list changes only when
 * the caller's state changes.
 */
package veldalix.card.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scaffold.RatingBar
import app.veldalix.data.Review
import app.zentelix.support.formatDate
import com.zentelix.android.R
import veldalix.VeldalixUiState

/**
 * The reviews of the polish, newest as the backend orders them. Only the user's own review can be
 * deleted, so only it gets the delete icon.
 */
@Composable
internal fun VeldalixComments(
    modifier: Modifier = Modifier,
    uiState: VeldalixUiState,
    onDeleteComment: (Review) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.label_reviews),
            style = MaterialTheme.typography.titleMedium,
        )
        // With no reviews the note shows and the loop below draws nothing; with at least one
        // review there is no note.
        if (uiState.reviews.isEmpty()) {
            Text(
                text = stringResource(R.string.support_no_reviews_yet),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        uiState.reviews.forEach { review ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column whatever width the delete icon leaves, so a
                // long name does not push the icon out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = review.userName.orEmpty(),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // A missing rate draws as zero stars; the Double is turned into the Float that
                    // RatingBar takes.
                    RatingBar(rating = (review.rate ?: 0.0).toFloat())
                    review.addDate?.let {
                        Text(text = formatDate(it), style = MaterialTheme.typography.labelMedium)
                    }
                }
                if (review.isMy) {
                    IconButton(
                        onClick = { onDeleteComment(review) },
                        content = VeldalixCommentsSingletons.deleteIcon,
                    )
                }
            }
            // The message sits outside the row, so it spans the full width even when the delete
            // icon is present.
            Text(
                text = review.message.orEmpty(),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
