package push

import android.content.Context
import android.content.Intent

/**
 * Which chat pushes the messaging service leaves without a notification: those from the user whose
 * chat is open (the chat screen's view model sets [openChatUserId] while it lives). One instance
 * serves the app.
 */
class PushMessageFilter private constructor() {

    /** The id of the user whose chat is open, or null when no chat is. */
    @Volatile
    var openChatUserId: Long? = null

    /** True for a chat push (its "sender_id" extra, text as a push's data is) from the user whose chat is open. */
    fun isFiltered(intent: Intent): Boolean =
        openChatUserId != null && openChatUserId == intent.getStringExtra("sender_id")?.toLongOrNull()

    companion object {
        /** The app's one filter. */
        val shared = PushMessageFilter()

        @JvmStatic
        fun getInstance(context: Context): PushMessageFilter = shared
    }
}
