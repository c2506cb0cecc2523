/*
 * Holds one shared composable lambda that draws an auto-mirrored right-pointing arrow icon with a
 * localized content description.
 */
package account.settings.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object AccountListItemSingletons {
    /**
     * Callers pass this one stored lambda rather than building a new one.
     */
    val arrowRightIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = stringResource(R.string.content_arrow_right)
        )
    }
}
