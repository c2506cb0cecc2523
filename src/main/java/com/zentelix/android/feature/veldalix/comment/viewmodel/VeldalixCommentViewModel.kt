/*
 * Keeps the state of a comment-and-rating form and sends it. Text and rating edits go into a
 * single StateFlow of VeldalixCommentUiState. sendComment checks the uid, validates the input,
 * then collects the use case's Resource flow in viewModelScope, toggling isLoading and emitting on
 * saveEventsFlow on success. setVeldalixUid must be called before sendComment.
 */
package com.zentelix.android.feature.veldalix.comment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentelix.android.R
import veldalix.comment.VeldalixCommentUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import common.Resource
import usecase.VeldalixUseCase
import java.util.Locale

class VeldalixCommentViewModel(
    private val veldalixUseCase: VeldalixUseCase
) : ViewModel() {

    //--- for ui ---

    private val uiState = MutableStateFlow(VeldalixCommentUiState())
    val uiStateFlow: StateFlow<VeldalixCommentUiState> = uiState.asStateFlow()

    //for uid
    private var veldalixUid: String? = null

    fun setVeldalixUid(uid: String) {
        veldalixUid = uid
    }

    //--- Send Process ---
    private val saveEvents = MutableSharedFlow<Unit>()
    /**
     * With no replay, a save emitted while nothing is collecting is not delivered later.
     */
    val saveEventsFlow = saveEvents.asSharedFlow()
    /**
     * Holds the running send collection, so a new send cancels the previous one.
     */
    private var sendJob: Job? = null

    //--- event ---

    val onCommentChanged: (String) -> Unit = { value ->
        uiState.update { it.copy(comment = value) }
    }

    val onRatingChanged: (Int) -> Unit = { value ->
        uiState.update { it.copy(rating = value) }
    }

    private fun updateLoading(isLoading: Boolean) {
        uiState.update { it.copy(isLoading = isLoading) }
    }

    fun sendComment(locale: Locale) {
        val veldalixUid = veldalixUid ?: return
        // Ignores a second send while a request is still loading.
        if (uiState.value.isLoading) return
        // Clears the earlier error; each failed check below sets a string resource id instead.
        uiState.update { it.copy(errorMessage = 0) }

        val comment = uiState.value.comment
        // isBlank rejects whitespace-only text such as "  " as well as empty text.
        if (comment.isBlank()) {
            uiState.update { it.copy(errorMessage = R.string.required) }
            return
        }
        val rating = uiState.value.rating
        // A rating of 0 counts as no rating selected.
        if (rating == 0) {
            uiState.update { it.copy(errorMessage = R.string.error_not_selected_rate) }
            return
        }

        sendJob?.cancel()
        sendJob = veldalixUseCase.addVeldalixComment(veldalixUid, comment, rating, locale)
            .onEach { result ->
                if (result is Resource.Loading) {
                    updateLoading(true)
                }
                if (result is Resource.Success) {
                    // The save event is emitted before isLoading is cleared.
                    saveEvents.emit(Unit)
                    updateLoading(false)
                }
                // Any other result only ends loading and leaves errorMessage as it is.
                if (result !is Resource.Loading && result !is Resource.Success) {
                    updateLoading(false)
                }
            }
            .launchIn(viewModelScope)
    }
}
