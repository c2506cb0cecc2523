package search.screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.veldalix.data.Polish
import app.scaffold.RatingBar

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R

import marks.LacquerMarks

import app.util.formatPrice

/**
 * GlideImage is an experimental Glide Compose API, so this opt-in is required for it to compile.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VeldalixItem(modifier: Modifier = Modifier, veldalix: Polish, onClick: (Polish) -> Unit) {
    // The whole row is the click target, and it hands back the same veldalix it renders. A null
    // producer or title renders as empty text, so the row keeps its layout.
    ListItem(
        modifier = modifier.clickable { onClick(veldalix) },
        leadingContent = {
            GlideImage(
                model = veldalix.getPictureUrlOrDefault(),
                contentDescription = stringResource(R.string.desc_image_veldalix_picture),
                modifier = Modifier
                    .requiredSize(80.dp)
                    .clip(RoundedCornerShape(10.dp)),
            )
        },
        overlineContent = {
            Text(veldalix.producer?.name ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1)
        },
        headlineContent = {
            Text(veldalix.title ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1)
        },
        supportingContent = {
            Column {
                // With no rating, no bar is emitted at all, not an empty one.
                veldalix.rating?.let {
                    // RatingBar takes a Float, so the rating is converted through Double first.
                    RatingBar(rating = it.toDouble().toFloat())
                }
                LacquerMarks(veldalix = veldalix)
            }
        },
        trailingContent = {
            veldalix.destashPrice?.let {
                // The price appears only when destashPrice is set, and it is formatted with the
                // veldalix's own currency code.
                Text(formatPrice(it.toDouble(), veldalix.currencyCode))
            }
        },
    )
}
