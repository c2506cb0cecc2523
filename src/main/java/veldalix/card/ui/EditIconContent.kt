/*
 * Holds one composable lambda that draws the edit drawable as an icon, with a localized content
 * description for accessibility services.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object EditIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_edit_black_24dp),
            stringResource(R.string.desc_image_edit)
        )
    }
}
