/*
 * Shows a modal bottom sheet where the user picks ascending or descending sort order. The current
 * order is read from uiState.settings.sortOrder and marks the matching option as selected. Each
 * option gets onSelect together with its own SortOrder value, and dismissing the sheet calls
 * onDismiss. The sheet keeps no order of its own, so the caller must update uiState for the
 * highlight to move.
 */
package app.ui.sortorder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.stash.ui.DalleNexUiState
import com.zentelix.android.R
import preferences.SortOrder
import stash.ui.SelectableItem

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun SelectSortOrderBottomSheet(
    uiState: DalleNexUiState,
    onSelect: (SortOrder) -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismiss runs when the user swipes the sheet down or taps outside it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = MaterialTheme.colorScheme.surface,

        ) {
        Column(
            Modifier
                .fillMaxWidth(),
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.sort_polishes_order),
                style = MaterialTheme.typography.titleMedium,
            )

            // selectableGroup presents both options to accessibility services as one group of
            // choices.
            Column(
                modifier = Modifier
                    .selectableGroup()
            ) {
                // Each comparison reads the latest uiState on every recomposition, so only the
                // stored order shows as selected.
                SelectableItem(
                    selected = uiState.settings.sortOrder == SortOrder.Asc,
                    onItemClick = onSelect,
                    stringId = R.string.sort_order_asc,
                    items = SortOrder.Asc,
                )
                SelectableItem(
                    selected = uiState.settings.sortOrder == SortOrder.Desc,
                    onItemClick = onSelect,
                    stringId = R.string.sort_order_desc,
                    items = SortOrder.Desc,
                )
            }

            // Bottom spacing below the options
            Spacer(
                modifier = Modifier
                    .height(86.dp),
            )

        }
    }
}
