/*
 * Shows the current sort direction as a clickable list row. Its supporting text reflects
 * uiState.settings.sortOrder, and a tap calls onSelect.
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
import preferences.SortOrder

@Composable
fun SortOrderItem(uiState: DalleNexUiState, onSelect: () -> Unit) {
    // This when covers both SortOrder values: Asc maps to sort_order_asc and Desc to
    // sort_order_desc. Any new value would need a branch here.
    val labelRes = when (uiState.settings.sortOrder) {
        SortOrder.Asc  -> R.string.sort_order_asc
        SortOrder.Desc -> R.string.sort_order_desc
    }
    ListItem(
        headlineContent   = SortOrderItemComposables.sortOrderLambda,
        supportingContent = { Text(stringResource(labelRes)) },
        modifier          = Modifier.clickable { onSelect() }
    )
}
