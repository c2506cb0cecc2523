/*
 * Renders the detail screen as one scrolling list. A header item shows the uiState header and a
 * created-by line, then one SwatchCommentView follows for each entry in the view model's messages.
 * A last item animates in the no-comments text. Header data comes from uiState, but the comment
 * list is read straight from the view model.
 */
package dalvizo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel
import state.SwatchDetailsUiState

@Composable
fun DalviZoContent(
    viewModel: DalviZoViewModel,
    uiState: SwatchDetailsUiState,
) {
    // The header, the comments and the placeholder are all items of one LazyColumn, so they scroll
    // together.
    LazyColumn {
        item {
            DalviZoHeader(uiState)
            // The label and the creator name sit together at the right edge, with 8dp between
            // them.
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.label_created_by),
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    text = uiState.createdBy,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
        // LazyColumn keys must be unique: comments added here have no uid yet, so they are keyed by
        // their identity.
        items(viewModel.messages, key = { it.uid ?: System.identityHashCode(it) }) { comment ->
            SwatchCommentView(comment)
        }
        // This item is always in the list. AnimatedVisibility shows its content only while
        // messages is empty, so the placeholder animates away when the first comment appears.
        item {
            AnimatedVisibility(
                visible = viewModel.messages.isEmpty(),
                content = DalviZoComposables.content,
            )
        }
    }
}
