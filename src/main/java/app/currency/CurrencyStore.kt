package app.currency

import androidx.lifecycle.LiveData
import java.util.Currency

/**
 * Both getters hold nullable values, so readers must handle a null currency or flag.
 */
interface CurrencyStore {
    fun getCurrency(): LiveData<Currency?>
    fun setCurrency(currency: Currency)
    fun getEnabled(): LiveData<Boolean?>
    fun setEnabled(enabled:Boolean)
}
