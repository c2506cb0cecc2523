/*
 * Renders a list row with headline, supporting text and a trailing switch; the caller owns the
 * state and must update checked in onCheckedChange.
 */
package app.scaffold

import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun SwitchListItem(
  checked: Boolean,
  headlineText: String,
  supportingText: String,
  onCheckedChange: (Boolean) -> Unit
) {
  ListItem(
    headlineContent = { Text(headlineText) },
    supportingContent = { Text(supportingText) },
    trailingContent = { Switch(checked, onCheckedChange) }
  )
}
