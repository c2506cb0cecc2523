/*
 * Keeps the composable slot lambdas for swatch card buttons and icons as single shared values on
 * an object. The same lambda instance is handed out on every read. sliderContent wraps menuContent
 * in a Surface, and menuContent renders a SwatchCard for a default Swatch whose callbacks all do
 * nothing.
 */
package app.feed.swatch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.veldalix.data.Swatch
import com.zentelix.android.R

object SwatchCardSingletons {
    val reportButtonContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.button_report)
        )
    }
    /**
     * No content description is passed, so accessibility services get no label for this icon.
     */
    val iconButtonContent: @Composable () -> Unit = {
        Icon(Icons.Outlined.Edit, null)
    }
    /**
     * This icon is drawn from a drawable resource and, unlike the others, carries a content
     * description.
     */
    val commentEditIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_chat_bubble_outline_black_24dp),
            contentDescription = stringResource(R.string.content_edit)
        )
    }
    val shareIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Share, null)
    }

    // Card for an empty swatch with all actions doing nothing
    val menuContent: @Composable () -> Unit = {
        SwatchCard(
            veldalix = Swatch(),
            onVeldalix = {},
            onUser = {},
            onReport = {},
            onSwatch = {},
            onShare = {},
            onComment = {}
        )
    }

    /**
     * This reads menuContent, which is declared above it, so that value is already set when this
     * property is initialized.
     */
    val sliderContent: @Composable () -> Unit = {
        Surface(content = menuContent)
    }
}
