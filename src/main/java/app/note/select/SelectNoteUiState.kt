/*
 * Default UI state for note selection, which starts out not loading.
 */
package app.note.select

data class SelectNoteUiState(
    val isLoading: Boolean = false,
)
