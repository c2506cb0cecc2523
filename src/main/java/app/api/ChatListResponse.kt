package app.api

import app.veldalix.data.Chat
import ge.c_2

/**
 * Without chats, the default is an empty list.
 */
data class ChatListResponse(
    @c_2("chats") val chats: List<Chat> = listOf(),
)
