package app.currency

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Currency

/**
 * The currency the user picked and whether the picker is open, shared by the currency list and
 * the account settings. Both LiveData values start empty, so observers receive nothing until a
 * setter first runs; readers must handle a null currency or flag.
 */
class CurrencyStore {
    private val currencyData = MutableLiveData<Currency>()
    private val flag = MutableLiveData<Boolean>()

    val currency: LiveData<Currency>
        get() = currencyData

    val enabled: LiveData<Boolean>
        get() = flag

    fun setCurrency(c: Currency) {
        currencyData.value = c
    }

    fun setEnabled(t: Boolean) {
        flag.value = t
    }
}
