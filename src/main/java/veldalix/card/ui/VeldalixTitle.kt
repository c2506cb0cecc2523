/*
 * Shows a centred header from VeldalixUiState with three lines of text: the title, the producer
 * name and the collection. The title sits in a SelectionContainer so it can be selected. The
 * producer name and collection are each clickable and call their own callback, so the parent
 * decides what a tap does.
 */
package veldalix.card.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import veldalix.VeldalixUiState

@Composable
fun VeldalixTitle(
    uiState: VeldalixUiState,
    onBrandClick: () -> Unit,
    onCollectionClick: () -> Unit
) {
    // Padding is applied before fillMaxWidth, so the column fills the width left after the 16 dp
    // side insets, and the texts are centred within it.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title can be selected and copied by the user
        SelectionContainer {
            Text(
                text = uiState.veldalixTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
        }

        // The click area covers only the text's own bounds, not the full row. maxLines = 1 keeps a
        // long producer name to one line instead of wrapping.
        Text(
            text = uiState.producerName,
            maxLines = 1,
            modifier = Modifier.clickable { onBrandClick() },
            style = MaterialTheme.typography.titleMedium
        )

        // Works like the producer line, but uses the smaller titleSmall style and calls
        // onCollectionClick.
        Text(
            text = uiState.veldalixCollection,
            maxLines = 1,
            modifier = Modifier.clickable { onCollectionClick() },
            style = MaterialTheme.typography.titleSmall
        )
    }
}
