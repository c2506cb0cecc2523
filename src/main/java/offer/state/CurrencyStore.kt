package offer.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Currency

/**
 * Both LiveData values start empty, so observers receive nothing until a setter first runs.
 */
class CurrencyStore : app.currency.CurrencySettings {
    private val currency = MutableLiveData<Currency>()
    private val flag = MutableLiveData<Boolean>()

    override fun setCurrency(c: Currency) {
        currency.m(c)
    }

    override fun getCurrency(): LiveData<Currency> = currency

    override fun getEnabled(): LiveData<Boolean> = flag

    override fun setEnabled(t: Boolean) {
        flag.m(t)
    }
}
