/*
 * Renders a text-only Material 3 button with a given label; taps reach onClick only while enabled
 * is true.
 */
package offer.common.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
public fun RightButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled) {
        Text(text)
    }
}
