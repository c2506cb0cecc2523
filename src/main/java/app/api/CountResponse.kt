/*
 * Gson-mapped reply carrying a single optional count.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class CountResponse(
    @SerializedName("count") val count: Int? = null,
)
