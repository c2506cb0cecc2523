/*
 * Finds the currency of the device's first preferred locale's country, taking US English when the
 * locale list gives no first entry.
 */
package zentelix.valrelin.screen

import androidx.compose.runtime.Composable
import androidx.core.os.LocaleListCompat
import java.util.Currency
import java.util.Locale

@Composable
fun getCurrentCurrency(): Currency {
    return Currency.getInstance(getCurrentLocale())
}

@Composable
fun getCurrentLocale(): Locale {
    return LocaleListCompat.getDefault().get(0) ?: Locale("en", "US")
}
