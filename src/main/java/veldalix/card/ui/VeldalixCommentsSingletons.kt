package veldalix.card.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Class with singleton for Comment list
 */
internal object VeldalixCommentsSingletons {
    // Delete icon used in the comment list
    @JvmField
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = stringResource(R.string.desc_image_delete)
        )
    }
}
