/*
 * Saves a chosen timestamp into the note column named by type for the note uid. The host sets uid,
 * date and setType before calling send. send returns silently when uid, timestamp or type is null,
 * or while a save is running. Otherwise it collects the use case's Resource flow in
 * viewModelScope, updates isLoading, and emits one Unit on events after success. date is only
 * stored here, because send uses its own timestamp argument.
 */
package com.zentelix.android.feature.veldalix.note.date.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.veldalix.data.ImportColumn
import lorretra.LorreTraUiState
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import common.Resource
import usecase.VeldalixUseCase

class LorreTraViewModel(private val veldalixUseCase: VeldalixUseCase): ViewModel() {

    private val mutableUiState: MutableStateFlow<LorreTraUiState> = MutableStateFlow(LorreTraUiState())
    private val uiState: StateFlow<LorreTraUiState> = mutableUiState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    var uid: String? = null
    var date: Date? = null

    private var type: ImportColumn? = null
    private var sendJob: Job? = null

    fun setType(type: ImportColumn?) {
        this.type = type
    }

    fun send(timestamp: Long?) {
        val uid = this.uid ?: return
        // timestamp is epoch milliseconds, and it is turned into a Date only when the call is
        // made.
        val timestamp = timestamp ?: return
        val type = this.type ?: return
        if (mutableUiState.value.isLoading) return

        // Cancelling the earlier job stops its collection, so its later values no longer touch
        // loading or events.
        sendJob?.cancel()
        sendJob = veldalixUseCase.updateVeldalixNote(uid, type, Date(timestamp)).onEach {
            if (it is Resource.Loading) {
                setLoading(true)
            }
            // A success emitted while nothing collects events is dropped, since the flow has no
            // replay or buffer.
            if (it is Resource.Success) {
                mutableEvents.emit(Unit)
                setLoading(false)
            }
            // Any other Resource, such as a failure, only clears loading, without an event.
            if (it !is Resource.Loading && it !is Resource.Success) {
                setLoading(false)
            }
        }.launchIn(viewModelScope)
    }

    private fun setLoading(isLoading: Boolean) {
        mutableUiState.update { it.copy(isLoading = isLoading) }
    }
}
