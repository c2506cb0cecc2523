/*
 * Holds one comment as Gson maps it from JSON keys, with its author, date, message and locale.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only uid lacks a default, and replyToComment nests the comment being answered.
 */
data class SwatchComment(
    @SerializedName("uid") val uid: String?,
    @SerializedName("user") val user: User? = null,
    @SerializedName("add_date") val addDate: Date? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("reply_to_comment") val replyToComment: SwatchComment? = null
)
