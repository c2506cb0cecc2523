/*
 * Models one chat message whose text may embed an image link written as [img]link[/img]. hasImage
 * tests for the opening marker, and getImageUri pulls out the first link. Identity rests on id
 * alone. fromIntent builds a message from push extras, filling a fresh sender from text fields.
 */
package app.veldalix.data

import android.content.Intent
import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

class ChatMessage(
        @SerializedName("id") private var id: Long? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("add_date") val addDate: Long? = null,
        @SerializedName("sender") val sender: User? = null) {

    fun hasImage(): Boolean {
        // Only the opening marker is checked, so "[img]x" gives true here while getImageUri finds
        // no match and returns null.
        return message?.contains("[img]") ?: false
    }

    fun getImageUri(): Uri? {
        if (message != null) {
            // The reluctant group stops at the first closing marker, so "[img]a[/img][img]b[/img]"
            // yields "a".
            val pattern = Pattern.compile("""\[img](.+?)\[/img]""")
            val matcher = pattern.matcher(message)
            if (matcher.find()) {
                return Uri.parse(matcher.group(1))
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals a ChatMessage.
        if (javaClass != other?.javaClass) return false

        other as ChatMessage

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash is id modulo 31, so ids 1 and 32 share a hash, a negative id gives a negative hash,
        // and a null id gives 0. This is consistent with equals comparing only id.
        return id?.rem(31)?.toInt() ?: 0
    }

    override fun toString(): String {
        return "ChatMessage(id=$id, message=$message, date=$addDate, sender=$sender)"
    }

    companion object {
        fun fromIntent(intent: Intent): ChatMessage {
            // A missing id or date extra becomes 0 rather than null.
            val id = intent.getLongExtra("id", 0)
            val sentTime = intent.getLongExtra("add_date", 0)
            val message = intent.getStringExtra("message")
            val chatMessage = ChatMessage(id, message, sentTime, User())

            // The sender was just created as User(), so these safe calls always assign.
            // a push's data are text
            chatMessage.sender?.id = intent.getStringExtra("sender_id")?.toLongOrNull() ?: 0
            chatMessage.sender?.userName = intent.getStringExtra("sender_name")
            chatMessage.sender?.avatarUrl = intent.getStringExtra("sender_avatar_url")

            return chatMessage
        }
    }
}
