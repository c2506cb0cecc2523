/*
 * Renders one `Polish` as a `DeletableListItem` row with an image, title, producer, rating,
 * characteristics and destash price. Reset state, coroutine scope and every callback go straight
 * to `DeletableListItem`, so swipe and reset handling lives there rather than here. Null fields
 * degrade quietly: a missing title or producer shows empty text, and a missing rating or destash
 * price leaves out that part.
 */
package valrelin.screen.ui

import app.util.formatPrice
import app.veldalix.data.Polish
import app.veldalix.ui.VeldalixCharacteristics
import app.scaffold.DeletableListItem
import app.scaffold.RatingBar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DeletableJalvoTorItem(
    veldalix: Polish,
    resetState: Boolean,
    scope: CoroutineScope,
    onResetStateChanged: (Boolean) -> Unit,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onExtra: (() -> Unit)? = null,
) {
    // `onExtra` is passed on as `onDestash` and defaults to null when the caller gives none.
    DeletableListItem(
        resetState = resetState,
        scope = scope,
        headlineContent = {
            Text(
                text = veldalix.title.orEmpty(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        leadingContent = {
            GlideImage(
                model = veldalix.getPictureUrlOrDefault(),
                contentDescription = "Veldalix image",
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(10.dp)),
            )
        },
        overlineContent = {
            Text(
                text = veldalix.producer?.name.orEmpty(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        supportingContent = {
            Column(
                modifier = Modifier,
            ) {
                // The rating bar is drawn only when a rating exists and takes it as a Float.
                veldalix.rating?.let {
                    RatingBar(
                        rating = it.toFloat(),
                    )
                }
                // Characteristics are always shown below the optional rating.
                VeldalixCharacteristics(
                    item = veldalix,
                )
            }
        },
        trailingContent = {
            veldalix.destashPrice?.let {
                // The price is converted to Double and formatted with the item's own currency
                // code, so prices in different currencies each show their own currency.
                Text(
                    text = formatPrice(
                            it.toDouble(),
                            veldalix.currencyCode,
                        ),
                )
            }
        },
        onClick = onClick,
        onDelete = onDelete,
        onDestash = onExtra,
        onResetStateChanged = onResetStateChanged,
    )
}
