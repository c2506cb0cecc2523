/*
 * Renders a text-only Material 3 button that shows a label and forwards taps to onClick.
 */
package offer.common.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
public fun LeftButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text)
    }
}
