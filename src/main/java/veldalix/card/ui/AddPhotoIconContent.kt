/*
 * Holds one composable lambda that draws the add-photo drawable as an icon.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zentelix.android.R

object AddPhotoIconContent {
    /**
     * A null description makes accessibility services treat the icon as decorative.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_add_photo),
            null
        )
    }
}
