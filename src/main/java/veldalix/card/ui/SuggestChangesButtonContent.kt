/*
 * Holds one composable lambda that renders the localized suggest-changes string as plain Text for
 * button content.
 */
package veldalix.card.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object SuggestChangesButtonContent {
    val content: @Composable () -> Unit = {
        Text(stringResource(R.string.button_suggest_changes))
    }
}
