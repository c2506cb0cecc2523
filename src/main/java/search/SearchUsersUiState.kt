/*
 * Holds only the user search text, which starts empty.
 */
package search

data class SearchUsersUiState(
    val searchQuery: String = "",
)
