/*
 * Exposes the shared clear-button content, whose RowScope receiver suits Row-based button slots.
 */
package veldalix.card.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object SwatchesBottomSheetSingletons {
    val clearButton: @Composable RowScope.() -> Unit = ClearButtonContent.content
}
