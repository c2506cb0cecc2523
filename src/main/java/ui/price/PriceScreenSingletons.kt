/*
 * Holds the two fixed composable lambdas used by the price screen: the send icon for the floating
 * button and the label text for the price field. Keeping them in an object gives every use the
 * same lambda instance.
 */
package ui.price

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Static composable content used by [EditPriceNoteScreen].
 */
internal object PriceScreenSingletons {
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = null
        )
    }
    val labelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.label_enter_price)
        )
    }
}
