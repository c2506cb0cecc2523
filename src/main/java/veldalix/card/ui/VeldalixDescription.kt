/*
 * Lays out a card's description section: a divider, a heading, the description when it is not
 * blank, then a wrapping row of clickable tags reported through onTagClick. The children are
 * emitted with no wrapping layout, so the caller's container decides how they stack.
 */
package veldalix.card.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import veldalix.VeldalixUiState

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VeldalixDescription(uiState: VeldalixUiState, onTagClick: (String) -> Unit) {
    HorizontalDivider()
    Spacer(Modifier.height(16.dp))
    val description = stringResource(R.string.label_description)
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = description,
        style = MaterialTheme.typography.bodyMedium
    )
    // A blank or whitespace-only description drops both its text and its 8dp spacer.
    if (uiState.veldalixDescription.isNotBlank()) {
        Spacer(Modifier.height(8.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = uiState.veldalixDescription,
            style = MaterialTheme.typography.bodySmall
        )
    }
    Spacer(Modifier.height(10.dp))
    // Tags that don't fit the width wrap onto new lines, with 5dp between neighbours in a line.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        // Each tag is shown as given but reaches onTagClick with one leading "#" removed: "#news"
        // gives "news", while "news" stays unchanged. An empty tags list leaves an empty row.
        uiState.tags.forEach { tag ->
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable(onClick = { onTagClick(tag.removePrefix("#")) }),
                text = tag,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    Spacer(Modifier.height(16.dp))
}
