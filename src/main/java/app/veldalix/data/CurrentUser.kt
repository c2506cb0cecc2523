/*
 * Describes the signed-in user with a fixed id and a changeable avatar, name and paid-period
 * expiry. Equality and hashing cover all four fields.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName
import java.util.Date

class CurrentUser(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("paid_period_exp") var paidPeriodExp: Date? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentUser) return false

        if (id != other.id) return false
        if (avatarUrl != other.avatarUrl) return false
        if (userName != other.userName) return false
        if (paidPeriodExp != other.paidPeriodExp) return false

        return true
    }

    /**
     * Null fields add 0. Because avatarUrl, userName and paidPeriodExp are var, changing one
     * changes the hash, so an instance changed while inside a hash-based set or map can no longer
     * be found there.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (paidPeriodExp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CurrentUser(id=$id, avatarUrl=$avatarUrl, userName=$userName, paidPeriodExp=$paidPeriodExp)"
    }
}
