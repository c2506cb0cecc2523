/*
 * Holds collection list search text, empty by default, and view mode, default Collections.
 */
package search

import com.zentelix.android.feature.search.viewmodel.CollectionListViewModel

data class CollectionListUiState(
    val searchQuery: String = "",
    val viewMode: CollectionListViewModel.ViewMode = CollectionListViewModel.ViewMode.Collections,
)
