/*
 * Gson-mapped reply holding one page of swatches, the optional last publication and a flag saying
 * whether more pages follow.
 */
package app.api

import com.google.gson.annotations.SerializedName
import app.veldalix.data.Publication
import app.veldalix.data.Swatch

data class SwatchListResponse(

    @SerializedName("swatches")
    val swatches: List<Swatch> = emptyList(),

    @SerializedName("last_publication")
    val publication: Publication? = null,

    @SerializedName("has_next")
    val hasNext: Boolean = false,

)
