package currency.list

import java.util.Currency

/**
 * UI state for the currencies list screen.
 *
 * @param isLoading Whether currencies are currently being loaded.
 * @param currencies The list of available currencies.
 */
data class CurrencyListUiState(
    val isLoading: Boolean = false,
    val currencies: List<Currency> = emptyList(),
)
