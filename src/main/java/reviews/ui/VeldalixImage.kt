package reviews.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import reviews.screen.VeldalixImageSize

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VeldalixImage(
    modifier: Modifier = Modifier,
    url: String?
) {
    // Size is applied before the clip, so the 8dp rounded corners fall on the VeldalixImageSize
    // bounds. The url may be null.
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier.size(VeldalixImageSize)
            .clip(RoundedCornerShape(8.dp))
    )
}
