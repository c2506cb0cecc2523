/*
 * Holds the suggestion form's state and sends it. Text edits flow through onCommentChange into the
 * state flow. uploadNewFileToStorage fills imageUrl and uploadProgress from the uploader's
 * Resource stream. sendComment checks the message length, wraps the uid given by setVeldalixUid in
 * a Polish and saves through the use case. Each Success from that save queues a snackbar and emits
 * Unit on eventFlow.
 */
package com.zentelix.android.feature.suggest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentelix.android.R
import common.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.Polish
import app.scaffold.SnackbarQueue
import upload.VideoUploader
import suggest.SuggestUiState
import usecase.VeldalixUseCase

@HiltViewModel
class SuggestViewModel @Inject constructor(
    private val veldalixCase: VeldalixUseCase,
    private val suggestStorage: VideoUploader,
    private val snackbarManager: SnackbarQueue,
) : ViewModel() {

    /**
     * Every change goes through update, which applies each copy against the latest value, so
     * concurrent edits and upload results don't overwrite each other.
     */
    private val state = MutableStateFlow(SuggestUiState())
    val stateFlow = state.asStateFlow()

    private var veldalixUid: String? = null

    /**
     * This flow has no replay, so a collector that subscribes late misses earlier events.
     */
    private val events = MutableSharedFlow<Unit>()
    val eventFlow = events.asSharedFlow()

    /**
     * Tracks the running save so that repeated sendComment calls can be ignored while one is in
     * flight.
     */
    private var sendJob: Job? = null

    fun setVeldalixUid(uid: String?) {
        veldalixUid = uid
    }

    val onCommentChange: (String) -> Unit = { msg ->
        state.update { it.copy(message = msg) }
    }

    /**
     * Counts characters before any trimming. For example, "abcd" (4) sets errorCode and returns
     * false, while "abcde" (5) passes.
     */
    private fun isCommentValid(): Boolean =
        if (state.value.message.length < 5) {
            state.update {
                it.copy(errorCode = R.string.error_short_suggest_description)
            }
            false
        } else {
            true
        }

    fun sendComment() {
        sendJob.let {
            // Returns early while the previous save job is active. A finished or cancelled job
            // lets a new save start.
            if (it != null && it.isActive) return
        }

        if (!isCommentValid()) return

        // veldalixUid is passed as set by the fragment, which may be null.
        val veldalix = Polish(uid = veldalixUid)
        // A blank image URL is sent as no image at all
        val image = state.value.imageUrl
            .takeIf { it?.isNotBlank() == true }

        // launchIn collects in viewModelScope and returns the Job, so the save is cancelled when
        // the view model is cleared.
        sendJob = veldalixCase.saveSuggestedChanges(
            veldalix,
            state.value.message,
            image,
        ).onEach { resource ->
            if (resource is Resource.Success) {
                snackbarManager.enqueue(R.string.snackbar_changes_has_been_sent)
                events.emit(Unit)
            }
        }.launchIn(viewModelScope)
    }

    fun uploadNewFileToStorage(data: ByteArray) {
        // Uploads are not tracked. A second call runs alongside the first, and the last Success to
        // arrive sets imageUrl.
        suggestStorage.upload(data)
            .onEach { resource ->
                when (resource) {
                    is Resource.Success -> {
                        state.update {
                            it.copy(
                                imageUrl = resource.data,
                                uploadProgress = null,
                            )
                        }
                    }
                    is Resource.Error -> {
                        // On error only the progress is cleared, so any imageUrl from an earlier
                        // upload stays.
                        state.update {
                            it.copy(
                                uploadProgress = null,
                            )
                        }
                    }
                    is Resource.Progress -> {
                        state.update {
                            it.copy(
                                uploadProgress = resource.progress,
                            )
                        }
                    }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

}
