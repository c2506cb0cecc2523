/*
 * Exposes the shared delete-icon lambda under a note-specific holder object.
 */
package veldalix.card.ui

import androidx.compose.runtime.Composable

object VeldalixNoteSingletons {
    val deleteIcon: @Composable () -> Unit = DeleteIconContent.content
}
