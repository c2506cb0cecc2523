/*
 * Immutable price-editing state: loading flag, nullable price starting at zero, integer error
 * value and optional currency.
 */
package app.editprice

import currencypicker.CurrencyItem

data class EditPriceNoteUiState(
    val isLoading: Boolean = false,
    val price: Double? = 0.0,
    val errorMessage: Int = 0,
    val currency: CurrencyItem? = null,
)
