/*
 * Provides composable lambdas for price-editing slots: currency labels, a price field label, and
 * save and cancel button content with RowScope receivers.
 */
package app.collection.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/**
 * Static composable content used by the edit price dialog.
 */
object EditPriceDialogComposables {
    /**
     * Currency codes are literal strings, so they stay the same in every locale, unlike the
     * resource-backed labels below.
     */
    val usdLabel: @Composable () -> Unit = {
        Text("USD")
    }

    val eurLabel: @Composable () -> Unit = {
        Text("EUR")
    }

    val priceLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mark_destash_price_label))
    }

    val saveButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_save))
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_cancel))
    }
}
