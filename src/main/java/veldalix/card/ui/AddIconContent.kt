/*
 * Holds one composable lambda that draws the Material filled Add vector as an icon, labelled with
 * a localized description that screen readers announce.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object AddIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Add,
            stringResource(R.string.desc_image_add)
        )
    }
}
