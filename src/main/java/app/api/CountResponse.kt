package app.api

import ge.c_2

/**
 * count is nullable; null means absent, distinct from 0.
 */
data class CountResponse(
    @c_2("count") val count: Int? = null,
)
