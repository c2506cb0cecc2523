/*
 * Shows a modal bottom sheet with a clear button, a title and a paged grid of swatches. Every
 * action is passed back to the caller through callbacks, and the sheet changes no state of its
 * own.
 */
package veldalix.card.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.zentelix.android.R
import feature.swatches.ui.GridSwatches
import app.veldalix.data.Swatch

/**
 * ModalBottomSheet and its sheet state are experimental Material 3 APIs, so the opt-in is needed
 * for this to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwatchesBottomSheet(
    swatches: LazyPagingItems<Swatch>,
    state: LazyGridState,
    onSelectSwatch: (Swatch) -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Swiping down or tapping the scrim only calls onDismiss, so the caller must stop composing
    // this sheet to close it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Clearing is left to the caller, and the sheet does not close itself after
                // onClear.
                IconButton(
                    onClick = {
                        onClear()
                    },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_outline_check_box_white_24),
                        contentDescription = "Clear Selected Swatch",
                    )
                }
            }
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                text = stringResource(R.string.select_photo),
                style = MaterialTheme.typography.titleMedium,
            )
            // The grid state comes from the caller, so scroll position can outlast the sheet, and
            // a tapped swatch goes straight to onSelectSwatch.
            GridSwatches(
                modifier = Modifier.padding(8.dp),
                swatches = swatches,
                state = state,
                onSwatchClick = onSelectSwatch,
            )
            // Leaves room below the grid so the last row is not flush with the sheet's bottom
            // edge.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
