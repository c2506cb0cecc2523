package app.api

import app.veldalix.data.VeldalixCollection
import ge.c_2

/**
 * Defaults read as an empty page: count 0, hasMore false.
 */
data class CollectionListResponse(
    @c_2("collections") val collections: List<VeldalixCollection> = listOf(),
    @c_2("count") val count: Int = 0,
    @c_2("has_more") val hasMore: Boolean = false
)
