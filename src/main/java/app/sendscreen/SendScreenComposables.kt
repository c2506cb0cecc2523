/*
 * Holds the fixed content lambdas for SendScreen's two buttons, each showing one localized label.
 */
package app.sendscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object SendScreenComposables {
    /**
     * Stored as vals, so each recomposition passes the same lambda instance to the button.
     */
    val sendButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.button_send),
        )
    }

    val closeButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.button_close),
        )
    }
}
