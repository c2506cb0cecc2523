/*
 * Draws a swatch's thumbnail, loaded by Glide from swatch.thumbUrl, inside a clickable box, and
 * lays a centered lock icon over it when the swatch is private. A tap anywhere on the box calls
 * onClick.
 */
package feature.swatches.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.veldalix.data.Swatch
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SwatchImage(
    modifier: Modifier = Modifier,
    swatch: Swatch,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier.clickable(
            onClick = { onClick() },
        )
    ) {
        // The caller's modifier is applied to the image as well as the box, so its size and
        // clipping also shape the image.
        GlideImage(
            model = swatch.thumbUrl,
            modifier = modifier.fillMaxWidth(),
            contentDescription = null
        )
        // Marks private swatches
        if (swatch.isPrivate) {
            // The lock is tinted white and has no content description, so accessibility services
            // do not announce it.
            Image(
                modifier = Modifier.align(Alignment.Center),
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
    }
}
