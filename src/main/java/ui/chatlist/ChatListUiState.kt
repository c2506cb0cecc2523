/*
 * Immutable chat-list screen state; defaults mean not loading, no chats.
 */
package ui.chatlist

import app.veldalix.data.Chat

data class ChatListUiState(
    val isLoading: Boolean = false,
    val chats: List<Chat> = emptyList()
)
