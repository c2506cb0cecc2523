/*
 * Holds the state for editing a price note and submits it. The screen supplies a currency, a note
 * type and a price, either set directly or parsed from locale-formatted text, and send turns them
 * into one updateVeldalixNote call. uid, note type, price and currency code must all be set first,
 * or send does nothing. Loading, success and error results of the call drive isLoading, and
 * success also fires a one-shot dismiss event.
 */
package com.zentelix.android.feature.veldalix.note.price.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import currencypicker.CurrencyItem
import dagger.hilt.android.lifecycle.HiltViewModel
import app.editprice.EditPriceNoteUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.ImportColumn
import common.Resource
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import javax.inject.Inject
import usecase.VeldalixUseCase

@HiltViewModel
class EditPriceNoteViewModel @Inject constructor(
    private val veldalixUseCase: VeldalixUseCase,
) : ViewModel() {

    /**
     * Public and writable from outside; send returns early while it is null.
     */
    var uid: String? = null
    private var noteType: ImportColumn? = null
    private var sendJob: Job? = null

    private val uiState = MutableStateFlow(EditPriceNoteUiState())
    val state: StateFlow<EditPriceNoteUiState> = uiState.asStateFlow()

    private val dismissEvents = MutableSharedFlow<Unit>()
    val dismissFlow = dismissEvents.asSharedFlow()

    private fun setLoading(isLoading: Boolean) {
        uiState.update { it.copy(isLoading = isLoading) }
    }

    fun setCurrency(currency: CurrencyItem) {
        uiState.update { it.copy(currency = currency) }
    }

    fun setNoteType(noteType: ImportColumn?) {
        this.noteType = noteType
    }

    fun setPrice(price: Double) {
        uiState.update { it.copy(price = price) }
    }

    /**
     * Parses with the locale's number format, so "1.234,5" under Locale.GERMANY gives 1234.5. Text
     * that fails to parse leaves the earlier price untouched, and text that starts with a number,
     * like "12abc", parses as 12.
     */
    fun parsePrice(value: String, locale: Locale) {
        try {
            val price = NumberFormat.getInstance(locale).parse(value)
            setPrice(price?.toDouble() ?: 0.0)
        } catch (e: ParseException) {
            // Ignore
        }
    }

    fun send() {
        val uid = uid ?: return
        val price = uiState.value.price ?: return
        val currency = uiState.value.currency?.currencyCode3 ?: return
        val noteType = noteType ?: return

        // Blocks a second send while a request reports Loading; any earlier job is cancelled next,
        // so only the newest request updates state.
        if (uiState.value.isLoading) return
        sendJob?.cancel()
        sendJob = veldalixUseCase
            .updateVeldalixNote(
                uid,
                noteType,
                price,
                currency,
            )
            .onEach {
                if (it is Resource.Loading) {
                    setLoading(true)
                }
                if (it is Resource.Success) {
                    // dismissEvents has no replay, so a dismiss emitted while nothing collects
                    // dismissFlow is lost.
                    dismissEvents.emit(Unit)
                    setLoading(false)
                }
                if (it is Resource.Error) {
                    setLoading(false)
                }
            }.launchIn(viewModelScope)
    }
}
