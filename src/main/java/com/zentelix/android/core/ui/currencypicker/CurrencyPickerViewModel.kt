/*
 * Keeps a working list of currency items, seeded with USD and EUR, and publishes it to the
 * picker's UI state. Added items reach the UI only after resetSelection runs, because
 * addCurrencies changes the private list alone.
 */
package com.zentelix.android.core.ui.currencypicker

import androidx.lifecycle.ViewModel
import currencypicker.CurrencyItem
import currencypicker.CurrencyPickerUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CurrencyPickerViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CurrencyPickerUiState())
    val uiState = _uiState.asStateFlow()

    private val selectedCurrencies = arrayListOf(CurrencyItem("USD"), CurrencyItem("EUR"))

    fun addCurrencies(currencies: List<CurrencyItem>) {
        currencies.forEach { currencyPair ->
            if (!selectedCurrencies.contains(currencyPair)) {
                selectedCurrencies.add(currencyPair)
            }
        }
    }

    fun resetSelection() {
        _uiState.update {
            it.copy(
                list = selectedCurrencies.toList(),
                selectedItem = selectedCurrencies[0]
            )
        }
    }

    fun selectCountry(country: CurrencyItem) {
        _uiState.update { it.copy(selectedItem = country) }
    }
}
