/*
 * Holds a review mapped from JSON; the key review_id fills id, add_date is read as a Date, isMy
 * defaults to false, and only veldalix is read-only.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Review(

    @SerializedName("review_id")
    var id: Long? = null,

    @SerializedName("user_name")
    var userName: String?  =  null,

    @SerializedName("message")
    var message: String?  =  null,

    @SerializedName("rate")
    var rate: Double?  =  null,

    @SerializedName("add_date")
    var addDate: Date?  =  null,

    @SerializedName("is_my")
    var isMy: Boolean = false,

    @SerializedName("veldalix")
    val veldalix: Polish?  =  null

)
