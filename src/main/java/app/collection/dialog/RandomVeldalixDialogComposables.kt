package app.collection.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Static composable content used by the random veldalix dialog.
 */
object RandomVeldalixDialogComposables {
    /**
     * The RowScope receiver lets this be passed straight in as a TextButton's content.
     */
    val okButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_ok))
    }
}
