/*
 * Immutable UI state with a loading flag, nullable number and integer error.
 */
package app.editnote

data class ElnoLioUiState(
    val isLoading: Boolean = false,
    val number: Int? = 1,
    val errorMessage: Int = 0,
)
