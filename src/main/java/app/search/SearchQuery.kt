/*
 * Holds the search text, which is null unless one is given.
 */
package app.search

data class SearchQuery(
    val query: String? = null,
)
