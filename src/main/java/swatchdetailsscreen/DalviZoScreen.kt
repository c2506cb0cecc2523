package swatchdetailsscreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddComment
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.scaffold.LGScaffold
import app.scaffold.Loader
import com.zentelix.android.R
import com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel
import dalvizo.DalviZoContent

/**
 * One swatch with its comments. The action button hands the comment hint to the shared text
 * editor and then calls onAddComment, which the host uses to open that editor; the comment written
 * there comes back through the view model.
 */
@Composable
fun DalviZoScreen(viewModel: DalviZoViewModel, onAddComment: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val hint = stringResource(R.string.label_enter_your_comment)
    LGScaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = {
                viewModel.savePlaceholder(hint)
                onAddComment()
            }) {
                Icon(Icons.Default.AddComment, contentDescription = stringResource(R.string.content_comments))
            }
        },
    ) {
        // The loader stands in for the whole content until the swatch arrives.
        if (uiState.loading) {
            Loader(Modifier.fillMaxSize())
        } else {
            DalviZoContent(viewModel, uiState)
        }
    }
}
