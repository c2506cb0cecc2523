/*
 * Renders one intro page as a full-screen column with 16dp padding: a picture on top and a
 * centered gray caption below it. The picture is the only weighted child, so it takes whatever
 * height the caption leaves. A long message therefore shrinks the picture rather than pushing the
 * caption off screen.
 */
package login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

@Composable
fun IntroContent(
    message: String,
    imageId: Int
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // With weight(1f), the picture gets all the column height that the caption does not use.
        // FillHeight scales it to that height while keeping its aspect ratio. The bottom padding
        // comes before fillMaxSize, so a 16dp gap always separates it from the caption.
        Image(
            painter = painterResource(id = imageId),
            contentDescription = stringResource(R.string.content_intro_image),
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 16.dp)
                .fillMaxSize()
        )
        Text(
            text = message,
            color = Color.Gray,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}
