/*
 * Gson-mapped page of producers, paired with a count and a has_more flag from the reply.
 */
package app.api

import app.veldalix.data.Producer
import com.google.gson.annotations.SerializedName

data class ProducerListResponse(
    @SerializedName("producers") val producers: List<Producer> = listOf(),
    @SerializedName("count") val count: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
