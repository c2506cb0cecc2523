/*
 * Edits a note's comment text and saves it to the note's COMMENT column. The screen pushes each
 * edit through onCommentChanged into the state flow. setUid must be called before sendComment,
 * otherwise sendComment does nothing. sendComment checks the text, collects the use case's
 * Resource flow in viewModelScope, and toggles isLoading as it goes. After a successful save it
 * emits one Unit on events.
 */
package com.zentelix.android.feature.veldalix.note.comment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment.ui.EditCommentNoteUiState
import app.veldalix.data.ImportColumn
import com.zentelix.android.R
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

class EditCommentNoteViewModel(private val veldalixUseCase: VeldalixUseCase): ViewModel() {

    private val mutableUiState: MutableStateFlow<EditCommentNoteUiState> = MutableStateFlow(EditCommentNoteUiState())
    val uiState: StateFlow<EditCommentNoteUiState> = mutableUiState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    /**
     * Lambda handed to the UI so each text change is written straight into the state.
     */
    val onCommentChanged: (String) -> Unit = { updateComment(it) }

    private var uid: String? = null
    private var sendJob: Job? = null

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun sendComment() {
        val uid = this.uid ?: return

        // A second tap while a save is running is ignored.
        if (mutableUiState.value.isLoading) return
        // errorMessage holds a string resource id, and 0 here clears any earlier message before
        // the text is checked again.
        mutableUiState.update {
            it.copy(
                errorMessage = 0
            )
        }

        val comment = mutableUiState.value.comment
        // Null, empty or blank text such as "  " shows the required message and sends nothing.
        if (comment.isNullOrBlank()) {
            mutableUiState.update {
                it.copy(
                    errorMessage = R.string.required
                )
            }
            return
        }

        // Cancelling the earlier collection means its later values can no longer change loading or
        // emit events.
        sendJob?.cancel()
        sendJob = veldalixUseCase.updateVeldalixNote(uid, ImportColumn.COMMENT, comment).onEach {
            if (it is Resource.Loading) {
                setSending(true)
            }
            // events has no replay or buffer, so a success emitted while nothing collects events
            // is lost.
            if (it is Resource.Success) {
                mutableEvents.emit(Unit)
                setSending(false)
            }
            // Any other Resource, such as a failure, only clears loading and puts nothing in
            // errorMessage.
            if (it !is Resource.Loading && it !is Resource.Success) {
                setSending(false)
            }
        }.launchIn(viewModelScope)
    }

    private fun updateComment(comment: String) = mutableUiState.update { it.copy(comment = comment) }

    private fun setSending(sending: Boolean) = mutableUiState.update { it.copy(isLoading = sending) }

}
