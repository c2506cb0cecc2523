/*
 * Builds a list of currencies from the device's available locales once, when the view model is
 * created, and publishes it through a read-only state flow. Selecting a currency passes it to the
 * store and then calls setEnabled(false) on that store.
 */
package com.zentelix.android.feature.currencylist.viewmodel

import androidx.lifecycle.ViewModel
import app.currency.CurrencyStore
import currency.list.CurrencyListUiState
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CurrencyListViewModel(
    private val currencyData: CurrencyStore,
) : ViewModel() {
    private val mutableState = MutableStateFlow(CurrencyListUiState())
    val state: StateFlow<CurrencyListUiState> = mutableState.asStateFlow()

    init {
        mutableState.update { it.copy(currencies = buildCurrencyList()) }
    }

    private fun buildCurrencyList(): List<Currency> {
        val currencies = mutableListOf<Currency>()

        // Generate from locales
        val locales = Locale.getAvailableLocales()
        for (locale in locales) {
            try {
                val currency = Currency.getInstance(locale)
                // Many locales map to the same currency, so the contains check keeps each one only
                // once. For example, de_DE and fr_FR both give EUR.
                if (!currencies.contains(currency)) {
                    currencies.add(currency)
                }
            } catch (e: IllegalArgumentException) {
                // locale without a supported country, skip it
            }
        }

        // Sorts by the ISO code text, so CHF comes before EUR, which comes before USD.
        currencies.sortWith(CurrencyCodeComparator())
        return currencies
    }

    private class CurrencyCodeComparator : Comparator<Currency> {
        override fun compare(o1: Currency, o2: Currency): Int =
            compareValues(o1.currencyCode, o2.currencyCode)
    }

    fun selectCurrency(currency: Currency) {
        currencyData.setCurrency(currency)
        currencyData.setEnabled(false)
    }
}
