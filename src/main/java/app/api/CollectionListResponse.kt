/*
 * Gson-mapped page of collections, with a count and a has_more flag read from the same reply.
 */
package app.api

import app.veldalix.data.VeldalixCollection
import com.google.gson.annotations.SerializedName

data class CollectionListResponse(
    @SerializedName("collections") val collections: List<VeldalixCollection> = listOf(),
    @SerializedName("count") val count: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
