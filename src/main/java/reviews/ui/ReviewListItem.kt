package reviews.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.veldalix.data.Review
import app.zentelix.support.DateFormats
import app.scaffold.DeletableListItemContent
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
    DeletableListItemContent(
        scope = scope,
        deletable = deletable,
        onClick = { onClick() },
        lhs = {
            VeldalixImage(
                url = review.veldalix?.pictureUrlOrDefault
            )
        },
        primary = {
            Text(
                text = review.veldalix?.title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        secondary = {
            review.veldalix?.producer?.name?.let { producerName ->
                Text(
                    text = producerName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        },
        tertiary = {
            review.addDate?.let {
                // Only reviews with an addDate show a date, so undated reviews leave the tertiary
                // slot empty.
                Text(
                    text = DateFormats.formatShortDate(it),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        supporting = {
            Column {
                Text(
                    text = review.message ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // RatingBar takes a Float, so rate is converted. No bar is drawn when the review
                // has no rate.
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
