/*
 * Holds the screen's UI state, which is only a loading flag that defaults to false.
 */
package lorretra

data class LorreTraUiState(
    val isLoading: Boolean = false
)
