/*
 * Search screen state: query, optional updated polish, and selected tab starting at 0.
 */
package search

import app.veldalix.data.Polish

data class SearchUiState(
    val searchQuery: String = "",
    val updatedVeldalix: Polish? = null,
    val selectedTabIndex: Int = 0,
)
