package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Holds the buy button's content lambda, so every product row passes the same instance.
 */
object BuyButtonSingletons {
    // Content of the text button that buys a product
    val buyButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_buy))
    }
}
