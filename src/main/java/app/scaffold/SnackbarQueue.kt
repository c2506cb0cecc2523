package app.scaffold

import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object SnackbarQueue {

  /**
   * Lists are replaced, never mutated, so collectors never see a partial change.
   */
  private val _messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())

  val messages: StateFlow<List<SnackbarMessage>>
    get() = _messages.asStateFlow()

  /**
   * Adds a message to the queue
   */
  fun enqueue(messageId: Int) {
    // update retries on contention, so concurrent enqueues are not lost. The same messageId can be
    // queued twice under different ids.
    _messages.update { it + SnackbarMessage(UUID.randomUUID().mostSignificantBits, messageId) }
  }

  /**
   * If a message with [id] is found, it will be removed from the queue
   */
  fun dismiss(id: Long) {
    // An unknown id yields an equal list, which StateFlow does not emit again.
    _messages.update { messages -> messages.filter { it.id != id } }
  }
}
