/*
 * Gson-mapped reply with a nullable list of chat messages and the "error" code as errorCode.
 */
package app.api

import app.veldalix.data.ChatMessage
import com.google.gson.annotations.SerializedName

data class MessageListResponse(
    @SerializedName("messages") val messages: List<ChatMessage>? = listOf(),
    @SerializedName("error") val errorCode: Int? = 0,
)
