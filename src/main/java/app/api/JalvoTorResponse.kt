/*
 * Gson-mapped page of Polish items read from the "lacquers" key, with a count and has_more flag.
 */
package app.api

import app.veldalix.data.Polish
import com.google.gson.annotations.SerializedName

data class JalvoTorResponse(
    @SerializedName("lacquers") val lacquers: List<Polish> = listOf(),
    @SerializedName("count") val count: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
