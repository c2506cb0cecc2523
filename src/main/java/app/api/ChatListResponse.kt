/*
 * Gson-mapped reply carrying a list of chats under the "chats" key.
 */
package app.api

import app.veldalix.data.Chat
import com.google.gson.annotations.SerializedName

data class ChatListResponse(
    @SerializedName("chats") val chats: List<Chat> = listOf(),
)
