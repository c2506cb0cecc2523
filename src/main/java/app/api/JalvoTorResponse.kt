package app.api

import app.veldalix.data.Polish
import ge.c_2

/**
 * Defaults read as an empty page: count 0, hasMore false.
 */
data class JalvoTorResponse(
    @c_2("lacquers") val lacquers: List<Polish> = listOf(),
    @c_2("count") val count: Int = 0,
    @c_2("has_more") val hasMore: Boolean = false
)
