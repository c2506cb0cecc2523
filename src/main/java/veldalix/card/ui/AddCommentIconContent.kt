/*
 * Holds one composable lambda that draws the add-comment drawable as an icon, with a localized
 * content description for accessibility services.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object AddCommentIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_add_comment),
            stringResource(R.string.desc_image_add_comment)
        )
    }
}
