/*
 * Value holder for a queued snackbar; equality and hashing use both id and messageId, as a data
 * class would.
 */
package app.scaffold

class SnackbarMessage(val id: Long, val messageId: Int) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SnackbarMessage) return false
    return this.id == other.id && this.messageId == other.messageId
  }

  override fun hashCode(): Int = java.lang.Long.hashCode(this.id) * 31 + Integer.hashCode(this.messageId)

  override fun toString(): String = "SnackbarMessage(id=${this.id}, messageId=${this.messageId})"
}
