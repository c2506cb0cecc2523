/*
 * Stash list UI state: settings default to name ascending, with the not-used-only and
 * without-destash toggles off and on-the-way items included, plus an Int header.
 */
package app.stash.ui

import preferences.OnTheWayFilter
import preferences.OwnListSettings
import preferences.SortColumn
import preferences.SortOrder

data class DalleNexUiState(
    val settings: OwnListSettings = OwnListSettings(
        sortBy = SortColumn.Name,
        sortOrder = SortOrder.Asc,
        showNotUsedOnly = false,
        showWithoutDestash = false,
        showOnTheWay = OnTheWayFilter.Include
    ),
    val bottomSheetHeader: Int = 0
)
