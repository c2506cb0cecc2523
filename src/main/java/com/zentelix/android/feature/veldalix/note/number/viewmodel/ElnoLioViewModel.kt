/*
 * Holds the number-note editor's UI state and sends the edited value through VeldalixUseCase. The
 * host sets veldalixUid and noteType and calls setValue, then send starts an updateVeldalixNote
 * flow in viewModelScope. That flow's responses drive isLoading, and a Success also emits one Unit
 * on events.
 */
package com.zentelix.android.feature.veldalix.note.number.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.editnote.ElnoLioUiState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.ImportColumn
import common.Resource
import usecase.VeldalixUseCase

@HiltViewModel
class ElnoLioViewModel @Inject constructor(
    private val veldalixUseCase: VeldalixUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ElnoLioUiState())

    val state = _uiState.asStateFlow()

    /**
     * This shared flow has no replay, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<Unit>()

    val events = _events.asSharedFlow()

    private var sendJob: Job? = null

    var veldalixUid: String? = null
    var noteType: ImportColumn? = null

    private fun updateSending(isLoading: Boolean) {
        _uiState.update { state -> state.copy(isLoading = isLoading) }
    }

    fun setValue(number: Int) {
        _uiState.update { state -> state.copy(number = number) }
    }

    /**
     * Text outside the Int range, such as "3000000000", also fails toInt and falls into the catch.
     */
    fun setValueFromText(text: String) {
        try {
            setValue(text.toInt())
        } catch (exception: NumberFormatException) {
            // non-numeric input leaves the current value unchanged
        }
    }

    /**
     * Does nothing until veldalixUid, a number and noteType are all set.
     */
    fun send() {
        val uid = veldalixUid ?: return
        val number = _uiState.value.number ?: return
        val type = noteType ?: return

        // This guard drops a second send while a request is in progress, so the cancel below only
        // replaces a job whose last response has already cleared isLoading.
        if (_uiState.value.isLoading) return

        sendJob?.cancel()
        sendJob = veldalixUseCase.updateVeldalixNote(
            veldalixUid = uid,
            note = type,
            value = number
        )
            .onEach { response ->
                if (response is Resource.Loading) {
                    updateSending(true)
                }

                if (response is Resource.Success) {
                    // The event is emitted before isLoading is cleared, so the screen still shows
                    // loading when collectors receive the save signal.
                    _events.emit(Unit)
                    updateSending(false)
                }

                // A response that is neither Loading nor Success only clears isLoading and sends
                // no event.
                if (response !is Resource.Loading && response !is Resource.Success) {
                    updateSending(false)
                }
            }
            .launchIn(viewModelScope)
    }
}
