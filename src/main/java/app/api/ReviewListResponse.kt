package app.api

import app.veldalix.data.Review
import ge.c_2

/**
 * The has_more key maps to hasNext; defaults give an empty page.
 */
data class ReviewListResponse(
    @c_2("reviews") val reviews: List<Review> = listOf(),
    @c_2("count") val count: Int = 0,
    @c_2("has_more") val hasNext: Boolean = false
)
