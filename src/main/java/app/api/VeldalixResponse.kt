/*
 * Gson-mapped reply carrying one optional Polish under the "veldalix" key plus an error code.
 */
package app.api

import app.veldalix.data.Polish
import com.google.gson.annotations.SerializedName

data class VeldalixResponse(
    @SerializedName("veldalix") val veldalix: Polish? = null,
    @SerializedName("error") val error: Int? = 0,
)
