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
    LazyColumn {
        // Header and creator row share one item, so they scroll as a single unit.
        item {
            DalviZoHeader(uiState)
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.c(),
                verticalAlignment = Alignment.i(),
            ) {
                Text(
                    text = stringResource(R.string.label_created_by),
                    style = MaterialTheme.typography.c(),
                )
                Text(
                    text = uiState.createdBy,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.o(),
                )
            }
        }
        // LazyColumn keys must be unique, so at most one comment may have a null id.
        items(viewModel.comments, key = { it.id ?: "" }) { comment ->
            SwatchCommentView(comment)
        }
        item {
            // Lives in its own trailing item; it animates in when the last comment is gone and out
            // when one arrives.
            AnimatedVisibility(
                visible = viewModel.comments.isEmpty(),
                content = DalviZoComposables.content,
            )
        }
    }
}
