/*
 * Renders a Producer as a clickable name-and-country row with a divider, passing the tapped
 * producer to onClick.
 */
package search.screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.veldalix.data.Producer

@Composable
fun ProducerItem(producer: Producer, onClick: (Producer) -> Unit) {
    // orEmpty turns a null name or country into an empty Text, so both slots always exist,
    // possibly blank.
    ListItem(
        headlineContent = { Text(producer.name.orEmpty()) },
        modifier = Modifier.clickable { onClick(producer) },
        supportingContent = { Text(producer.country.orEmpty()) },
    )
    HorizontalDivider()
}
