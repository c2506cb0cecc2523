package app.norrovik

/**
 * A data class to hold the UI state for editing a shop name note.
 */
data class EditShopNameNoteUiState(
    val isLoading: Boolean = false,
    val text: String = "",
    val errorMessage: Int = 0
)
