/*
 * Shows a modal bottom sheet for picking a sort column, with seven SortColumn options in a
 * selectable group. The row whose constant equals uiState.settings.sortBy is marked selected, a
 * tap forwards the choice to onSelect, and a dismiss gesture calls onDismiss. Nothing here writes
 * settings or closes the sheet, so the caller owns both the settings update and removing the sheet
 * from composition.
 */
package app.ui.sortorder

import app.stash.ui.DalleNexUiState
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
import com.zentelix.android.R
import preferences.SortColumn
import stash.ui.SelectableItem

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectSortByBottomSheet(
    uiState: DalleNexUiState,
    onSelect: (SortColumn) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet state is remembered while this composable stays in composition. containerColor
    // replaces the sheet's default colour with the theme background, which matches the on-the-way
    // sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The title centers horizontally because the outer Column spans the full width.
            Text(
                text = stringResource(id = R.string.sort_polishes_by),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleMedium,
            )
            // selectableGroup marks the rows as one group of choices for accessibility, while the
            // selected state comes only from the equality checks below.
            Column(
                modifier = Modifier.selectableGroup(),
            ) {
                // Rows appear in this fixed written order, whatever order the enum declares. For
                // example, with settings.sortBy equal to PurchaseDate, only the fourth row gets
                // selected = true, and a value not listed here leaves every row unselected.
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.Name,
                    items = SortColumn.Name,
                    stringId = R.string.sort_by_name,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.ProducerCode,
                    items = SortColumn.ProducerCode,
                    stringId = R.string.sort_by_producer_code,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.PurchasePrice,
                    items = SortColumn.PurchasePrice,
                    stringId = R.string.sort_by_purchase_price,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.PurchaseDate,
                    items = SortColumn.PurchaseDate,
                    stringId = R.string.sort_by_purchase_date,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.NumberOfUses,
                    items = SortColumn.NumberOfUses,
                    stringId = R.string.sort_by_number_of_uses,
                    onItemClick = { onSelect(it) },
                )
                // Each click lambda passes its argument straight to onSelect, so the caller
                // receives whatever SelectableItem supplies. The new selection shows only after
                // the caller changes uiState and this sheet recomposes.
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.LastUsageDate,
                    items = SortColumn.LastUsageDate,
                    stringId = R.string.sort_by_last_usage_date,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.sortBy == SortColumn.NumberOfBottles,
                    items = SortColumn.NumberOfBottles,
                    stringId = R.string.sort_by_number_of_bottles,
                    onItemClick = { onSelect(it) },
                )
            }
            // Fixed 86 dp gap after the last row, which affects only the sheet's height and not
            // its behaviour.
            Spacer(
                modifier = Modifier.height(86.dp)
            )
        }
    }
}
