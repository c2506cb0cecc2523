/*
 * Shows one producer as a clickable Material 3 list row, with the name as headline, the country
 * beneath it and the lacquers count at the end; a null name or country shows as empty text.
 */
package valrelin.screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.veldalix.data.Producer

@Composable
fun ProducerListItem(
    producer: Producer,
    onClick: () -> Unit,
) = ListItem(
    modifier = Modifier.clickable { onClick() },
    headlineContent = {
        Text(text = producer.name ?: "")
    },
    trailingContent = {
        Text(producer.lacquersCount.toString())
    },
    supportingContent = {
        Text(text = producer.country ?: "")
    },
)
