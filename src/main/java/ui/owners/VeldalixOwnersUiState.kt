/*
 * Immutable state with a loading flag and a count, defaulting to false and zero.
 */
package ui.owners

data class VeldalixOwnersUiState(
    val isLoading: Boolean = false,
    val privateCount: Int = 0
)
