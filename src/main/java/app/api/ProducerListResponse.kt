package app.api

import app.veldalix.data.Producer
import ge.c_2

/**
 * Defaults read as an empty page: count 0, hasMore false.
 */
data class ProducerListResponse(
    @c_2("producers") val producers: List<Producer> = listOf(),
    @c_2("count") val count: Int = 0,
    @c_2("has_more") val hasMore: Boolean = false
)
