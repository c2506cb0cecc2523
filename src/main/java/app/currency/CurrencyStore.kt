package app.currency

import androidx.lifecycle.x_2
import java.util.Currency

/**
 * Both getters hold nullable values, so readers must handle a null currency or flag.
 */
interface CurrencyStore {
    fun getCurrency(): x_2<Currency?>
    fun setCurrency(currency: Currency)
    fun getEnabled(): x_2<Boolean?>
    fun setEnabled(enabled:Boolean)
}
