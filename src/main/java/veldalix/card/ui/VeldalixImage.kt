/*
 * Shows the veldalix picture in a 200dp rounded tile, centred horizontally and pushed down by a
 * computed spacer. When veldalixUrl is null, a help icon is drawn as a placeholder. Otherwise
 * Glide loads the URL with a centre crop. isPaidPeriodActive controls two things together: it
 * makes the whole tile clickable, calling onChangeImage, and it draws a star badge in the top-end
 * corner.
 */
package veldalix.card.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R
import veldalix.VeldalixUiState
import theme.appColors

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VeldalixImage(uiState: VeldalixUiState, onChangeImage: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 200dp − 100dp − 10dp gives a 90dp spacer. With the 16dp top padding, the tile's top edge
        // sits 106dp below the column's top and its centre sits at 206dp.
        Spacer(Modifier.height(topSectionHeight - imageSize / 2 - 10.dp))
        Surface(
            color = appColors().imageBackground,
            shape = RoundedCornerShape(20.dp),
            modifier = Modifier.size(imageSize),
        ) {
            // clickable is added only in the paid branch. fillMaxSize is chained after both
            // branches, so the Box always fills the 200dp tile, and when the tile is clickable the
            // whole square is the touch target.
            Box(
                modifier = if (uiState.isPaidPeriodActive) {
                    Modifier.clickable { onChangeImage() }
                } else {
                    Modifier
                }.fillMaxSize(),
            ) {
                // Only null chooses the placeholder; any other value is handed to Glide as the
                // model.
                if (uiState.veldalixUrl == null) {
                    Icon(
                        painter = painterResource(R.drawable.ic_help),
                        contentDescription = stringResource(R.string.desc_image_veldalix_picture),
                        tint = appColors().placeholderIcon
                    )
                } else {
                    // The 8dp padding insets the picture inside the tile, so centerCrop fills a
                    // 184dp square (200 − 2 × 8) and crops whatever overflows it.
                    Surface(
                        color = Color.Unspecified,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        GlideImage(
                            modifier = Modifier.padding(8.dp),
                            model = uiState.veldalixUrl,
                            contentDescription = stringResource(R.string.desc_image_veldalix_picture),
                            requestBuilderTransform = { it.centerCrop() },
                        )
                    }
                }

                // The star is declared after the picture, so it draws on top of it. Its null
                // contentDescription leaves it out of accessibility announcements.
                if (uiState.isPaidPeriodActive) {
                    Icon(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 8.dp, end = 8.dp),
                        imageVector = Icons.Default.Star,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * Side of the square tile; the spacer above uses half of it.
 */
private val imageSize: Dp = 200.dp

/**
 * Used only to compute the top spacer, not as the height of any element.
 */
private val topSectionHeight: Dp = 200.dp
