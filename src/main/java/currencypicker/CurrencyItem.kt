/*
 * Wraps a java.util.Currency looked up by ISO code and adds a flag drawable for a few codes;
 * equality and hashing go by currency code.
 */
package currencypicker

import androidx.annotation.DrawableRes

import com.zentelix.android.R

import java.util.Currency

class CurrencyItem(code: String) {
  /**
   * Currency.getInstance throws IllegalArgumentException for an unsupported code, so construction
   * fails there.
   */
  private var currency: Currency = Currency.getInstance(code)

  constructor(currency: Currency) : this(currency.currencyCode)

  val currencyCode3: String
    get() = currency.currencyCode

  @DrawableRes
  fun getFlagResId(): Int {
    // Returns 0 for codes without a flag; callers treat 0 as no image.
    return when (currency.currencyCode) {
      "USD" -> R.drawable.flag_usd
      "EUR" -> R.drawable.flag_eur
      "RUB" -> R.drawable.flag_rub
      else -> 0
    }
  }

  val displayName: String
    get() = currency.displayName

  val symbol3: String
    get() = currency.symbol

  // Two items are equal when they share the same ISO currency code
  override fun equals(other: Any?): Boolean {
    return other is CurrencyItem && other.currencyCode3 == currencyCode3
  }

  override fun hashCode(): Int {
    return currency.hashCode()
  }
}
