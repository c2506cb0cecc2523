/*
 * Gson-mapped page of reviews; the JSON "has_more" flag is exposed as the property hasNext.
 */
package app.api

import app.veldalix.data.Review
import com.google.gson.annotations.SerializedName

data class ReviewListResponse(
    @SerializedName("reviews") val reviews: List<Review> = listOf(),
    @SerializedName("count") val count: Int = 0,
    @SerializedName("has_more") val hasNext: Boolean = false
)
