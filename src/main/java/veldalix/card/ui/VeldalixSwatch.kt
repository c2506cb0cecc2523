/*
 * Draws one swatch as an 80dp square thumbnail that Glide loads from swatch.url. The thumbnail is
 * cropped to fill and clipped to 10dp rounded corners. Tapping it passes the same swatch back
 * through onSwatch. Private swatches get a lock icon in the top-end corner.
 */
package veldalix.card.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R
import app.veldalix.data.Swatch
import theme.appColors

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun VeldalixSwatch(
    swatch: Swatch,
    onSwatch: (Swatch) -> Unit,
) {
    Box(
        modifier = Modifier
            .size(swatchSize)
    ) {
        // clip comes before background and clickable, so the swatchBackground colour behind the
        // image and the click indication are both confined to the rounded shape.
        GlideImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .background(appColors().swatchBackground)
                .clickable { onSwatch(swatch) },
            contentScale = ContentScale.Crop,
            model = swatch.url,
            contentDescription = stringResource(R.string.desc_image_swatches),
        )
        // The lock is declared after the image, so it draws on top of it, flush with the corner
        // because it has no padding. Its null contentDescription marks it as decorative.
        if (swatch.isPrivate) {
            Icon(
                modifier = Modifier.align(Alignment.TopEnd),
                imageVector = Icons.Default.Lock,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Side of the square swatch box that the thumbnail fills.
 */
private val swatchSize: Dp = 80.dp
