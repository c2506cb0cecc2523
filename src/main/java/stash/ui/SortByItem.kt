/*
 * Shows the current sort column as a clickable list row. The headline comes from
 * SortByItemComposables, the supporting text names uiState.settings.sortBy, and tapping anywhere
 * on the row calls onSelect.
 */
package stash.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.stash.ui.DalleNexUiState
import com.zentelix.android.R
import preferences.SortColumn

@Composable
fun SortByItem(uiState: DalleNexUiState, onSelect: () -> Unit) {
    // This when is used as an expression, so it must cover every SortColumn value. For example,
    // PurchaseDate picks sort_by_purchase_date.
    val labelRes = when (uiState.settings.sortBy) {
        SortColumn.Name           -> R.string.sort_by_name
        SortColumn.ProducerCode   -> R.string.sort_by_producer_code
        SortColumn.PurchasePrice  -> R.string.sort_by_purchase_price
        SortColumn.PurchaseDate   -> R.string.sort_by_purchase_date
        SortColumn.NumberOfUses   -> R.string.sort_by_number_of_uses
        SortColumn.LastUsageDate  -> R.string.sort_by_last_usage_date
        SortColumn.NumberOfBottles -> R.string.sort_by_number_of_bottles
    }
    // onSelect takes no argument, so the row itself never changes the setting.
    ListItem(
        headlineContent   = SortByItemComposables.sortByLambda,
        supportingContent = { Text(stringResource(labelRes)) },
        modifier          = Modifier.clickable { onSelect() }
    )
}
