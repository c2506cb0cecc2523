/*
 * Holds a swatch mapped from JSON, with its user, polish and an optional list of comments.
 * Equality uses only the id and uid keys, not the other data-class fields.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName

data class Swatch(

    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("is_private")
    var isPrivate: Boolean = false,

    @SerializedName("thumb_url")
    var thumbUrl: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("veldalix")
    var veldalix: Polish? = null,

    @SerializedName("add_date")
    var addDate: Long? = null,

    @SerializedName("uid")
    var uid: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("user")
    var user: User? = null,

    @SerializedName("comments_count")
    var commentsCount: Int? = null,

    @SerializedName("comments")
    var comments: List<SwatchComment>? = null
) {
    /**
     * Two swatches match when both have the same non-null id, or when this uid is non-null and
     * equals the other's; ids 5 and 5 match whatever the uids, and null ids with equal uids also
     * match.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Swatch) {
            (this.id != null && this.id == other.id) || this.uid?.equals(other.uid) == true
        } else {
            false
        }
    }

    /**
     * Returns a constant, since a match on either id or uid alone makes two swatches equal.
     */
    override fun hashCode(): Int {
        return 0
    }
}
