/*
 * Lays out the screen for one record as a single scrolling lazy grid. A full-width header stacks
 * the image, title, buttons, counts, optional notes and description, and the swatch heading. Each
 * swatch then fills one adaptive cell, and a full-width footer holds the comments. Every value is
 * read from VeldalixUiState, and every user action is passed straight out through the lambda
 * parameters, so the only state kept here is the grid's scroll position.
 */
package veldalix.card.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.veldalix.data.ImportColumn
import app.veldalix.data.Review
import app.veldalix.data.Swatch
import common.ListType
import app.scaffold.LoaderWithLabel
import com.zentelix.android.R
import veldalix.VeldalixUiState

/**
 * Minimum cell width for GridCells.Adaptive. On a 360dp screen, the 16dp side padding leaves
 * 328dp; three columns need 3*80+2*8 = 256dp and four need 344dp, so three columns fit and each
 * grows to fill the row.
 */
val ImageSize = 80.dp

@Composable
fun VeldalixContent(
    modifier: Modifier = Modifier,
    uiState: VeldalixUiState,
    onCountClick: (ListType) -> Unit,
    onSwatch: (Swatch) -> Unit,
    onDeleteNote: (ImportColumn) -> Unit,
    onEditNote: (ImportColumn, value: Any, currency: Any?) -> Unit,
    onStash: () -> Unit,
    onWishlist: () -> Unit,
    onBrandClick: () -> Unit,
    onCollectionClick: () -> Unit,
    onTagClick: (String) -> Unit,
    onDeleteComment: (Review) -> Unit,
    onChangeImage: () -> Unit,
) {
    // Remembered so the scroll position survives recomposition when uiState changes.
    val gridState = rememberLazyGridState()

    LazyVerticalGrid(
        GridCells.Adaptive(ImageSize),
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize(),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Spanning maxCurrentLineSpan makes the header take the whole row whatever the column
        // count, instead of being squeezed into one 80dp cell.
        item(
            span = { GridItemSpan(maxCurrentLineSpan) }
        ) {
            Column {
                // Box draws its children on top of each other, so the title is drawn over the
                // image rather than below it.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    VeldalixImage(uiState, onChangeImage)
                    VeldalixTitle(uiState, onBrandClick, onCollectionClick)
                }
                Column(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    VeldalixButtons(uiState, onStash, onWishlist)
                    VeldalixCounts(uiState, onCountClick)
                    Spacer(modifier = Modifier.height(16.dp))
                    if (!uiState.notes.isEmpty()) {
                        VeldalixNotes(uiState, onDeleteNote, onEditNote)
                    }
                    // The section also shows when the description is blank but tags exist, so tags
                    // stay reachable.
                    if (uiState.veldalixDescription.isNotBlank() ||
                        uiState.tags.isNotEmpty()
                    ) {
                        VeldalixDescription(uiState, onTagClick)
                    }

                    Divider()
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(id = R.string.label_swatches),
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // A null value means no swatch upload is running; otherwise the same value
                    // fills the label text and drives the loader.
                    if (uiState.uploadSwatchProgress != null) {
                        LoaderWithLabel(
                            Modifier.fillMaxWidth(),
                            stringResource(id = R.string.image_upload, uiState.uploadSwatchProgress),
                            uiState.uploadSwatchProgress
                        )
                    }

                    // The empty message lives in the header, so with no swatches the header is
                    // followed directly by the comments footer.
                    if (uiState.swatches.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.support_no_swatches_yet),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }
        // Each swatch takes one grid cell; no key is given, so cells are tracked by position.
        items(uiState.swatches) { swatch ->
            VeldalixSwatch(swatch, onSwatch)
        }

        // The footer spans the full row like the header, so comments start on a new line after the
        // last swatch row.
        item(
            span = { GridItemSpan(maxCurrentLineSpan) }
        ) {
            VeldalixComments(
                Modifier
                    .padding(vertical = 16.dp),
                uiState,
                onDeleteComment
            )
        }
    }
}
