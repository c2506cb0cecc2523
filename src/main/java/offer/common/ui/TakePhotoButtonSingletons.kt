/*
 * Holds one camera-icon lambda with no content description, which can be reused wherever that icon
 * is needed.
 */
package offer.common.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zentelix.android.R

object TakePhotoButtonSingletons {
    val composable: @Composable () -> Unit = {
        Icon(
            painterResource(
                R.drawable.outline_camera_alt_24,
            ),
            contentDescription = null,
        )
    }
}
