/*
 * Draws one thin divider that fills its weighted share of a row, centered vertically. It can only
 * be called inside a RowScope, since weight and align come from that scope.
 */
package app.chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RowScope.DayHeaderLine() {
    // The onSurface color at 12 percent opacity keeps the line faint.
    Divider(
        modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterVertically),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
    )
}
