/*
 * Describes a publication mapped from JSON, which nests a full Producer and VeldalixCollection
 * rather than their ids; every field is nullable and read-only.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName

data class Publication(
    @SerializedName("id")
    val id: Long? =  null,

    @SerializedName("producer")
    val producer: Producer? =  null,

    @SerializedName("collection")
    val collection: VeldalixCollection? =  null,

    @SerializedName("search_query")
    val searchQuery: String? =  null,

    @SerializedName("title")
    val title: String? =  null,

    @SerializedName("add_date")
    val addDate: Long? =  null
)
