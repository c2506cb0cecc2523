package app.veldalix.data

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from some JSON keys: "collection" fills collectionName and
 * "collection_season" fills collectionMonth. Only producer and veldalix are var, so they can be set
 * after parsing.
 */
data class Offer(
    @SerializedName("id")
    val id: Long? =  null,

    @SerializedName("title")
    val title: String?  =  null,

    @SerializedName("producer")
    var producer: String?  =  null,

    @SerializedName("add_date")
    val addDate: Long?  =  null,

    @SerializedName("url")
    val url: String?  =  null,

    @SerializedName("bottle_picture_url")
    val bottleImageUrl: String?  =  null,

    @SerializedName("title_picture_url")
    val titleImageUrl: String?  =  null,

    @SerializedName("collection")
    val collectionName: String?  =  null,

    @SerializedName("collection_year")
    val collectionYear: String?  =  null,

    @SerializedName("collection_season")
    val collectionMonth: String?  =  null,

    @SerializedName("producer_code")
    val producerCode: String?  =  null,

    @SerializedName("tags")
    val tags: String?  =  null,

    @SerializedName("size")
    val size: String?  =  null,

    @SerializedName("description")
    val description: String?  =  null,

    @SerializedName("veldalix")
    var veldalix: Polish?  =  null
)
