/*
 * Holds one composable lambda that draws the Material Delete vector through Icons.Default, an
 * alias of the Filled set, with a localized description.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object DeleteIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            stringResource(R.string.desc_image_delete)
        )
    }
}
