/*
 * Edits a shop-name note. Text arrives through onTextChanged into the UI state, and send checks it
 * and writes it with updateVeldalixNote under ImportColumn.SHOP_NAME. setVeldalixUid must run
 * first, since send returns while uid is null. The request's results toggle isLoading and a
 * Success also emits on dismissFlow, while blank text sets a required error instead of sending.
 */
package com.zentelix.android.feature.veldalix.note.shopname.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentelix.android.R
import dagger.hilt.android.lifecycle.HiltViewModel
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
import app.norrovik.EditShopNameNoteUiState
import javax.inject.Inject
import usecase.VeldalixUseCase

@HiltViewModel
class EditShopNameNoteViewModel @Inject constructor(
    private val veldalixUseCase: VeldalixUseCase,
) : ViewModel() {

    var uid: String? = null
        /**
         * Only setVeldalixUid assigns it; send does nothing while it is null.
         */
        private set
    private var sendJob: Job? = null

    private val uiState = MutableStateFlow(EditShopNameNoteUiState())
    val state: StateFlow<EditShopNameNoteUiState> = uiState.asStateFlow()

    private val dismissEvents = MutableSharedFlow<Unit>()
    val dismissFlow = dismissEvents.asSharedFlow()

    private fun setLoading(isLoading: Boolean) {
        uiState.update { it.copy(isLoading = isLoading) }
    }

    /**
     * Declared as a function-typed property so it can be passed straight in as a text callback.
     */
    val onTextChanged: (String) -> Unit = { text ->
        uiState.update { it.copy(text = text) }
    }

    fun send() {
        val uid = uid ?: return
        if (uiState.value.isLoading) return

        // Resets the error to resource id 0, which Android never assigns, so an earlier message
        // goes away before the text is checked again.
        uiState.update { it.copy(errorMessage = 0) }

        val text = uiState.value.text
        // Text such as "" or "   " counts as blank, so it sets R.string.required and no request is
        // made.
        if (text.isBlank()) {
            uiState.update { it.copy(errorMessage = R.string.required) }
            return
        }
        sendJob?.cancel()
        sendJob = veldalixUseCase
            .updateVeldalixNote(
                uid,
                ImportColumn.SHOP_NAME,
                text
            )
            .onEach {
                if (it is Resource.Loading) {
                    setLoading(true)
                }
                if (it is Resource.Success) {
                    dismissEvents.emit(Unit)
                    setLoading(false)
                }
                // Any result that is neither Loading nor Success, such as an error, ends the
                // loading state.
                if (it !is Resource.Loading && it !is Resource.Success) {
                    setLoading(false)
                }
            }.launchIn(viewModelScope)
    }

    fun setVeldalixUid(uid: String) {
        this.uid = uid
    }
}
