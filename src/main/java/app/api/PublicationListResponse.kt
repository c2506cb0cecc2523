package app.api

import app.veldalix.data.Publication
import ge.c_2

/**
 * Pages by has_next rather than has_more, and carries no count.
 */
data class PublicationListResponse(
    @c_2("publications") val publications: List<Publication> = listOf(),
    @c_2("has_next") val hasNext: Boolean = false
)
