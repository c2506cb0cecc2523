/*
 * Draws a clickable 130dp circular avatar centered in a full-height column. When name is null it
 * shows a generic person icon, and otherwise Glide loads an image using name as its model.
 */
package account.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R
import theme.appColors

/**
 * The opt-in is required because GlideImage is part of Glide's experimental Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Avatar(name: String?, onClick: () -> Unit) {

    Column(modifier = Modifier.fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Putting clickable on the Surface makes the whole 130dp circle call onClick, and the
        // Surface's CircleShape clips the icon or image to the circle.
        Surface(
            modifier = Modifier
                .size(130.dp)
                .clickable { onClick() },
            shape = CircleShape,
            color = appColors().surface,
            shadowElevation = 2.dp
        ) {
            if (name == null) {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = stringResource(R.string.content_user),
                    tint = appColors().iconTint
                )
            } else {
                // Glide resolves the name string as its image source, and centerCrop fills the
                // circle while trimming the overflow rather than letterboxing.
                GlideImage(
                    model = name,
                    contentDescription = stringResource(R.string.content_user),
                    requestBuilderTransform = { it.centerCrop() }
                )
            }
        }
    }
}
