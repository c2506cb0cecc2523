/*
 * Holds the values chosen for a note and updates that note's DELIVERY column to false through
 * VeldalixUseCase. setDeliveryNote collects the use case's result flow. It copies Loading into
 * uiState's isLoading flag and, on Success, sends a one-shot Unit on eventFlow for the screen to
 * react to. veldalixUid must be set before the call, or nothing happens.
 */
package com.zentelix.android.feature.veldalix.selectnote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import app.veldalix.data.ImportColumn
import app.note.select.SelectNoteUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import usecase.VeldalixUseCase

class SelectNoteViewModel(private val veldalixUseCase: VeldalixUseCase) : ViewModel() {
    var comment: String? = null

    var veldalixUid: String? = null
    var lastUsageDate: Long? = null
    var destashPrice: Double? = null
    var bottleCount: Int? = null
    var usesCount: Int? = null
    var purchaseDate: Long? = null
    var purchasePrice: Double? = null
    var shopName: String? = null
    var isDelivered: Boolean? = false

    /**
     * Read from the use case on each access, so it always reflects what noteFields returns at that
     * moment.
     */
    val jalvoTor: List<ImportColumn>
        get() = veldalixUseCase.noteFields

    private val uiState = MutableStateFlow(SelectNoteUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * No replay, so a Unit emitted while nothing collects eventFlow is dropped.
     */
    private val events = MutableSharedFlow<Unit>()
    val eventFlow = events.asSharedFlow()

    /**
     * Kept so a new request can cancel the previous collection.
     */
    private var deliveryJob: Job? = null

    private fun setLoading(isLoading: Boolean) {
        uiState.update { it.copy(isLoading = isLoading) }
    }

    // Marks the selected note as a delivery note; ignored while a request is running.
    fun setDeliveryNote() {
        val currentVeldalixUid = veldalixUid ?: return
        // Together with the cancel below, this keeps at most one update request running.
        if (uiState.value.isLoading) { return }

        deliveryJob?.cancel()
        deliveryJob = veldalixUseCase.updateVeldalixNote(currentVeldalixUid, ImportColumn.DELIVERY, false)
            .onEach { result ->
                if (result is Resource.Loading) {
                    setLoading(true)
                }
                if (result is Resource.Success) {
                    // Sent before isLoading is cleared.
                    events.emit(Unit)
                    setLoading(false)
                }
                // Every result that is neither Loading nor Success clears the flag, so the guard
                // above does not block later calls.
                if (result !is Resource.Loading && result !is Resource.Success) {
                    setLoading(false)
                }
            }.launchIn(viewModelScope)
    }
}
