/*
 * Holds a collection mapped from JSON that names its producer only as a producerName string and
 * keeps year and season as strings.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName

data class VeldalixCollection(
    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("year")
    var year: String? = null,

    @SerializedName("season")
    var season: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("producer_name")
    var producerName: String?  =  null
)
