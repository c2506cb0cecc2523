/*
 * Gson-mapped reply with an optional boolean result and an optional error code.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class BooleanResponse(
    @SerializedName("result") val result: Boolean? = null,
    @SerializedName("error") val error: Int? = null,
)
