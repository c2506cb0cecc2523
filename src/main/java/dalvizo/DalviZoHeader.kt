/*
 * Lays out the top of a swatch's details from a SwatchDetailsUiState by stacking an image and two
 * lines of text in a Column. It holds no state of its own, so it recomposes with whatever state
 * the caller passes in.
 */
package dalvizo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R
import state.SwatchDetailsUiState

/**
 * The swatch photo as a square the width of the screen, then the polish's title and producer.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DalviZoHeader(uiState: SwatchDetailsUiState) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // aspectRatio(1f) makes the height equal the full width, and Crop fills that square,
        // cutting off whatever part of the photo extends beyond it; Glide loads the picture from
        // imageUrl.
        GlideImage(
            model = uiState.imageUrl,
            contentDescription = stringResource(R.string.content_swatch),
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentScale = ContentScale.Crop,
        )
        // The title has no bottom padding and the producer line has no top padding, so the two
        // lines sit together, each 16 dp from the start edge.
        Text(
            text = uiState.title,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = uiState.producerName,
            modifier = Modifier.padding(start = 16.dp, end = 8.dp, bottom = 8.dp),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
