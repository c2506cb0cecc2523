package veldalix.card.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * The RowScope receiver is only there to match the slot type; Text ignores the scope.
 */
object ClearButtonContent {
    // Content of the TextButton that clears the selection
    val content: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_clear))
    }
}
