/*
 * Holds one composable lambda that reuses the add-photo drawable but gives it the add-swatch
 * description, so accessibility services announce a swatch action.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object AddSwatchPhotoIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_add_photo),
            stringResource(R.string.desc_image_add_swatch)
        )
    }
}
