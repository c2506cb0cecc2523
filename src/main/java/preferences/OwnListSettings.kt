/*
 * Bundles the own-list view settings: sort column and order plus three visibility filters.
 */
package preferences

data class OwnListSettings(
    val sortBy: SortColumn,
    val sortOrder: SortOrder,
    val showNotUsedOnly: Boolean,
    val showWithoutDestash: Boolean,
    val showOnTheWay: OnTheWayFilter,
)
