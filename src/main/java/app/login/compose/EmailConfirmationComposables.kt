/*
 * Supplies reusable button contents, each a composable RowScope lambda that shows a localized
 * label and fits a Material button's content slot.
 */
package app.login.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

internal object EmailConfirmationComposables {

    /**
     * White label; the other two lambdas keep the button's default content color.
     */
    val confirmedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.button_confirmed),
            color = Color.White,
        )
    }

    val sendAgainButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_send_again))
    }

    val backButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_back))
    }
}
