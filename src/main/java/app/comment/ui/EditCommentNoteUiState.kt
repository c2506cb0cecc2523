/*
 * Immutable UI state for editing a comment: loading flag, text and an Int error message.
 */
package app.comment.ui

data class EditCommentNoteUiState(
    val isLoading: Boolean = false,
    val comment: String = "",
    val errorMessage: Int = 0
)
