/*
 * Holds one chat summary read from JSON: the other user's name and avatar, plus the last message,
 * its date and whether it was read. Equality, hashing and the text form all use all six fields, so
 * two summaries match only when every value matches.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so a summary can be built with any JSON key missing; each field
 * is read from the key named in its SerializedName.
 */
class Chat(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("user_name") val userName: String? = null,
        @SerializedName("avatar_url") val avatarUrl: String? = null,
        @SerializedName("last_message") val lastMessage: String? = null,
        @SerializedName("last_message_date") val lastMessageDate: Date? = null,
        @SerializedName("last_message_is_read") val lastMessageIsRead: Boolean? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Chat) return false

        if (id != other.id) return false
        if (userName != other.userName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (lastMessage != other.lastMessage) return false
        // Date equality compares the exact millisecond, so dates that differ by a single
        // millisecond make the summaries unequal.
        if (lastMessageDate != other.lastMessageDate) return false
        if (lastMessageIsRead != other.lastMessageIsRead) return false

        return true
    }

    /**
     * Seeds with id and folds in each field with multiplier 31, and a null adds 0. For id 1 with
     * all else null the result is 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (lastMessageDate?.hashCode() ?: 0)
        result = 31 * result + (lastMessageIsRead?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Chat(id=$id, userName=$userName, avatarUrl=$avatarUrl, lastMessage=$lastMessage, lastMessageDate=$lastMessageDate, lastMessageIsRead=$lastMessageIsRead)"
    }
}
