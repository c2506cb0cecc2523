package app.api

import app.veldalix.data.ChatMessage
import ge.c_2

/**
 * Property chats holds the messages key; both fields are nullable.
 */
data class MessageListResponse(
    @c_2("messages") val chats: List<ChatMessage>? = listOf(),
    @c_2("error") val errorCode: Int? = 0,
)
