/*
 * Shows one publication as a clickable list row, with its title as the headline (blank when null)
 * and, when present, its add date above it.
 */
package app.feed.swatch

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import java.util.Date

import app.veldalix.data.Publication
import app.zentelix.support.formatDate

@Composable
fun PublicationCard(
    publication: Publication,
    onPublication: () -> Unit,
) {
    // The add date is turned into a Long and read as milliseconds since the epoch by Date; with no
    // date the overline slot stays empty.
    ListItem(
        modifier = Modifier.clickable { onPublication() },
        headlineContent = {
            Text(
                text = publication.title ?: ""
            )
        },
        overlineContent = {
            publication.addDate?.let { date ->
                Text(text = formatDate(Date(date.toLong())))
            }
        }
    )
}
