/*
 * Holds two fixed composable lambdas, a back-arrow icon and an "enter number" hint text, as
 * properties of a singleton, so each access returns the same lambda instance.
 */
package elnolio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object ElnoLioComposables {
    /**
     * The auto-mirrored arrow flips direction in right-to-left layouts.
     */
    val numberIconComposable: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }

    val numberHintComposable: @Composable () -> Unit = {
        Text(text = stringResource(R.string.label_enter_number))
    }
}
