/*
 * Renders one review as a swipe-deletable list row. The picture sits on the left, the veldalix
 * title is the headline, the producer name is the overline, the short add date is trailing, and
 * the message and star rating sit below. Click and delete callbacks are forwarded unchanged. The
 * deletable flag is passed as the row's resetState, and its changes are reported back through
 * onResetStateChanged.
 */
package reviews.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.veldalix.data.Review
import app.zentelix.support.formatShortDate
import app.scaffold.DeletableListItem
import app.scaffold.RatingBar
import kotlinx.coroutines.CoroutineScope

@Composable
fun ReviewListItem(
    scope: CoroutineScope,
    review: Review,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    deletable: Boolean,
    onResetStateChanged: (Boolean) -> Unit
) {
    // Every slot copes with a missing veldalix. Title and message fall back to empty text, while
    // producer, date and rating are left out when absent.
    DeletableListItem(
        scope = scope,
        resetState = deletable,
        onClick = { onClick() },
        leadingContent = {
            VeldalixImage(
                url = review.veldalix?.getPictureUrlOrDefault()
            )
        },
        headlineContent = {
            Text(
                text = review.veldalix?.title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        overlineContent = {
            review.veldalix?.producer?.name?.let { producerName ->
                Text(
                    text = producerName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        },
        trailingContent = {
            review.addDate?.let {
                // Only reviews with an addDate show a date, so undated reviews leave the trailing
                // slot empty.
                Text(
                    text = formatShortDate(it),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        supportingContent = {
            Column {
                // The message is capped at two lines, so a long message ends in an ellipsis above
                // the rating.
                Text(
                    text = review.message ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // The rate is converted to Float for RatingBar, so a rate of 4 becomes a rating of
                // 4.0f. With a null rate, the column holds only the message.
                review.rate?.toFloat()?.let {
                    RatingBar(
                        rating = it
                    )
                }
            }
        },
        onDelete = { onDelete() },
        onResetStateChanged = onResetStateChanged
    )
}
