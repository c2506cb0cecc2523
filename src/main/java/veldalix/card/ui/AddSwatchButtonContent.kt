/*
 * Holds one composable lambda that renders the localized add-swatch string as plain Text for
 * button content.
 */
package veldalix.card.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object AddSwatchButtonContent {
    val content: @Composable () -> Unit = {
        Text(stringResource(R.string.button_add_swatch))
    }
}
