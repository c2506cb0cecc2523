/*
 * Gson-mapped reply carrying one optional swatch and an optional error code that defaults to zero.
 */
package app.api

import com.google.gson.annotations.SerializedName
import app.veldalix.data.Swatch

data class SwatchResponse(

    @SerializedName("swatch")
    val swatch: Swatch? = null,

    @SerializedName("error")
    val error: Int? = 0,

)
