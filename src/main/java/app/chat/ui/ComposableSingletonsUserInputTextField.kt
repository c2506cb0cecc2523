package app.chat.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Holds the placeholder lambda once in an object, so every composition reuses the same instance.
 */
object ComposableSingletonsUserInputTextField {
    // Placeholder shown in the empty message text field
    val placeholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.placeholder_message)
        )
    }
}
