package com.zentelix.android.feature.account.texteditor.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import texteditor.TextEditorUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import editor.TextEditorData

class TextEditorViewModel(
    private val editorData: TextEditorData,
) : ViewModel() {

    private val stateFlow = MutableStateFlow(
        TextEditorUiState()
    )

    val state: StateFlow<TextEditorUiState> = stateFlow.asStateFlow()

    /**
     * Every title value replaces the editable text, including edits made through setText.
     */
    private val titleObserver = Observer<String> {
        updateTitle(
            text = it
        )
    }

    private val bodyObserver = Observer<String> {
        updateBody(
            text = it
        )
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay until onCleared removes them.
     */
    init {
        editorData.text
            .observeForever(titleObserver)
        editorData.placeholder
            .observeForever(bodyObserver)
    }

    /**
     * Body values go into the placeholder and leave the editable text unchanged.
     */
    private fun updateBody(text: String) {
        stateFlow.update { uiState ->
            uiState.copy(
                placeholder = text
            )
        }
    }

    private fun updateTitle(text: String) {
        stateFlow.update { uiState ->
            uiState.copy(
                text = text
            )
        }
    }

    override fun onCleared() {
        editorData.text
            .removeObserver(titleObserver)
        editorData.placeholder
            .removeObserver(bodyObserver)

        super.onCleared()
    }

    /**
     * A null text is saved as an empty string, and enabled is cleared only after the save.
     */
    fun submit() {
        val text = stateFlow.value.text.orEmpty()
        editorData.setText(text)
        editorData.setEnabled(false)
    }

    fun setText(text: String?) {
        stateFlow.update { uiState ->
            uiState.copy(
                text = text
            )
        }
    }
}
