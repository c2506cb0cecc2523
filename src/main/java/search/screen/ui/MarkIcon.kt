/*
 * Shows a drawable resource as a decorative icon tinted onBackground; with a null content
 * description, screen readers skip it.
 */
package search.screen.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun MarkIcon(@DrawableRes icon: Int) {
    // The 4dp top padding sits inside the fixed 20dp box, so the image is drawn at 20 by 16dp,
    // stretched to fit by FillBounds.
    Image(
        modifier = Modifier
            .requiredSize(20.dp)
            .padding(top = 4.dp),
        painter = painterResource(icon),
        contentScale = ContentScale.FillBounds,
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
    )

}
