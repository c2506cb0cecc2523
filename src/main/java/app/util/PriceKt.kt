package app.util

import java.text.NumberFormat
import java.util.Currency

/**
 * Formats a price in the given currency for the user's locale, e.g. 12.5 with "EUR" gives
 * "€12.50" in the US. A missing or unknown code keeps the locale's own currency.
 */
fun formatPrice(price: Double, currencyCode: String?): String {
    val format = NumberFormat.getCurrencyInstance()
    if (currencyCode != null) {
        try {
            format.currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            // Not an ISO 4217 code: the locale's currency stays
        }
    }
    return format.format(price)
}

/**
 * Reads a price the user typed, with a point or a comma as the decimal separator. An empty field
 * reads as 0; any other text that is no number throws NumberFormatException.
 */
fun parsePrice(text: String): Double {
    if (text.isBlank()) return 0.0
    return text.trim().replace(',', '.').toDouble()
}
