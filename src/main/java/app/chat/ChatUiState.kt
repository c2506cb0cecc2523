package app.chat

import app.veldalix.data.ChatMessage

/**
 * The chat screen: the messages, oldest first, whether they are loading, whether a message is being
 * sent, and the progress in percent of a photo upload (null when none runs).
 */
data class ChatUiState(
    val isLoading: Boolean = false,
    val messages: List<ChatMessage> = emptyList(),
    val isSending: Boolean = false,
    val uploadProgress: Int? = null,
)
