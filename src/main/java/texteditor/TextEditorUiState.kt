package texteditor

/**
 * Immutable UI snapshot for the text editor composables.
 *
 * @property placeholder current placeholder text to show
 * @property text current text to display
 */
data class TextEditorUiState(val text: String? = null, val placeholder: String? = null)
