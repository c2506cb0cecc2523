/*
 * Ascending or descending direction for list sorting.
 */
package preferences

enum class SortOrder {
    Asc, Desc
}
