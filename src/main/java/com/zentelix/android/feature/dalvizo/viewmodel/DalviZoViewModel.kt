/*
 * Shows one swatch's details and its comment thread, and posts new comments from a shared text
 * editor. Loading collects a use-case flow of Resource values: it sets the loading flag, copies
 * swatch fields into the UI state and replaces the messages list. Separately, an observer on the
 * editor's enabled LiveData posts the editor text as a comment when it turns false, and adds it to
 * the messages locally once the backend accepts it. The swatch field set by loadSwatch links the
 * two paths.
 */
package com.zentelix.android.feature.dalvizo.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.veldalix.data.Swatch
import app.veldalix.data.SwatchComment
import editor.TextEditorData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import common.Resource
import usecase.AuthUseCase
import usecase.SwatchUseCase
import state.SwatchDetailsUiState
import java.util.Date

class DalviZoViewModel(
    private val swatchUseCase: SwatchUseCase,
    private val editorData: TextEditorData,
    private val authUseCase: AuthUseCase
) : ViewModel() {

    private var loadJob: Job? = null
    private var swatch: Swatch? = null
    private val mutableState = MutableStateFlow(SwatchDetailsUiState())
    val uiState: StateFlow<SwatchDetailsUiState> = mutableState.asStateFlow()

    val messages = mutableStateListOf<SwatchComment>()

    private val saveFieldObserver = Observer<Boolean> { saveField ->
        onSaveFieldChanged(saveField)
    }

    init {
        // observeForever has no lifecycle owner, so the observer is removed in onCleared. If
        // enabled is already false here, the callback runs at once, but swatch is still null, so
        // nothing is posted.
        editorData.enabled.observeForever(saveFieldObserver)
    }

    override fun onCleared() {
        editorData.enabled.removeObserver(saveFieldObserver)
        super.onCleared()
    }

    /**
     * Sets the hint and empties the text, so a previous draft is not posted under a new hint.
     */
    fun savePlaceholder(hint: String) {
        editorData.setPlaceholder(hint)
        editorData.setText("")
    }

    fun loadSwatch(uid: String) {
        // Only the first uid counts: later calls, even with a different uid, return before
        // anything is loaded.
        if (swatch != null) return
        this.swatch = Swatch(uid = uid)
        loadDalviZo()
    }

    private fun loadDalviZo() {
        val uid = swatch?.uid ?: return
        // Cancelling the previous collection stops two flows from writing into messages at the
        // same time.
        loadJob?.cancel()
        loadJob = swatchUseCase.getDalviZo(uid).onEach { res ->
            if (res is Resource.Loading) {
                setLoading(true)
            }
            if (res is Resource.Success) {
                setSwatch(res.data)
                // Clearing before adding makes each Success replace the list instead of appending
                // duplicates. Null comments leave the list empty.
                messages.clear()
                res.data.comments?.let(messages::addAll)
                setLoading(false)
            }
            // Any other Resource, such as an error, only turns the loading flag off.
            if (res !is Resource.Loading && res !is Resource.Success) {
                setLoading(false)
            }
        }.launchIn(viewModelScope)
    }

    private fun onSaveFieldChanged(saveField: Boolean) {
        // Only a change to false means the editor has finished, so only that posts a comment.
        if (saveField) return

        val savedText = editorData.text.value ?: ""
        swatch?.let {
            swatchUseCase.addSwatchComment(it, savedText)
                .onEach { res ->
                    // Only a comment the backend took (it refuses an empty one) is appended locally,
                    // instead of reloading the details.
                    if (res is Resource.Success && res.data) {
                        appendMessage(savedText)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun appendMessage(savedText: String) {
        // The local comment has no uid and is stamped with the device's current time.
        messages.add(
            SwatchComment(
                uid = null,
                user = authUseCase.getCurrentUser(),
                addDate = Date(),
                message = savedText
            )
        )
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update { it.copy(loading = isLoading) }
    }

    private fun setSwatch(swatch: Swatch?) {
        // A null swatch or a missing nested field becomes an empty string, so the UI state never
        // holds null here.
        mutableState.update {
            it.copy(
                imageUrl = swatch?.url ?: "",
                title = swatch?.veldalix?.title ?: "",
                producerName = swatch?.veldalix?.producer?.toString() ?: "",
                createdBy = swatch?.user?.userName ?: ""
            )
        }
    }

}
