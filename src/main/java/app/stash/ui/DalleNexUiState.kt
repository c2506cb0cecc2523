package app.stash.ui

import preferences.OnTheWayFilter
import preferences.OwnListSettings
import preferences.SortColumn
import preferences.SortOrder

/**
 * Defaults sort by name ascending, hide nothing, and include on-the-way items.
 */
data class DalleNexUiState(
    val settings: OwnListSettings = OwnListSettings(
        sortColumn = SortColumn.Name,
        sortOrder = SortOrder.Asc,
        hideTried = false,
        hideRebuys = false,
        hideOnTheWay = OnTheWayFilter.Include
    ),
    val bottomSheetHeader: Int = 0
)
