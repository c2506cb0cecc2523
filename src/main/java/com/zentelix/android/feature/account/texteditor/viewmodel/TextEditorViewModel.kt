/*
 * Mirrors a shared TextEditorData into a StateFlow of TextEditorUiState and writes the local text
 * back on submit. Observers registered in init copy each text and placeholder value into the
 * state, and onCleared removes them, since observeForever has no lifecycle to end it. Edits
 * through setText change only the state until submit pushes them to the editor data and clears its
 * enabled flag.
 */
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

    /**
     * Holds the default TextEditorUiState until the observers deliver values.
     */
    private val stateFlow = MutableStateFlow(
        TextEditorUiState()
    )

    val state: StateFlow<TextEditorUiState> = stateFlow.asStateFlow()

    /**
     * Every text value replaces the editable text, including edits made through setText.
     */
    private val textObserver = Observer<String> {
        updateText(
            text = it
        )
    }

    private val placeholderObserver = Observer<String> {
        updatePlaceholder(
            text = it
        )
    }

    init {
        // observeForever delivers a value that is already set right away, so the state can be
        // filled during construction; like any LiveData observe call it must run on the main
        // thread.
        editorData.text
            .observeForever(textObserver)
        editorData.placeholder
            .observeForever(placeholderObserver)
    }

    /**
     * Placeholder values leave the editable text unchanged.
     */
    private fun updatePlaceholder(text: String) {
        stateFlow.update { uiState ->
            uiState.copy(
                placeholder = text
            )
        }
    }

    private fun updateText(text: String) {
        stateFlow.update { uiState ->
            uiState.copy(
                text = text
            )
        }
    }

    override fun onCleared() {
        editorData.text
            .removeObserver(textObserver)
        editorData.placeholder
            .removeObserver(placeholderObserver)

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

    /**
     * Accepts null, which the state keeps as it is until submit.
     */
    fun setText(text: String?) {
        stateFlow.update { uiState ->
            uiState.copy(
                text = text
            )
        }
    }
}
