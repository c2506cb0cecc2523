/*
 * Shows a modal bottom sheet listing three on-the-way filter options as a selectable group, and
 * marks the row whose constant equals uiState.settings.showOnTheWay as selected. A tap on a row
 * hands that choice to onSelect, and a dismiss gesture calls onDismiss. The composable changes no
 * settings and never hides itself, so the caller must update uiState and stop showing the sheet.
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
import preferences.OnTheWayFilter
import stash.ui.SelectableItem

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectOnTheWayBottomSheet(
    uiState: DalleNexUiState,
    onSelect: (OnTheWayFilter) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet state is remembered across recompositions, and closing is left to the caller
    // through onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The title centers only because the enclosing Column fills the full width.
            Text(
                text = stringResource(id = R.string.sort_on_the_way_in_stash),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleMedium,
            )
            // selectableGroup lets accessibility services treat the rows below as one set of
            // choices.
            Column(
                modifier = Modifier.selectableGroup(),
            ) {
                // Each selected flag is a plain equality test against the stored filter, so a
                // stored value matching none of the three constants leaves every row unmarked. The
                // click lambda forwards its argument unchanged.
                SelectableItem(
                    selected = uiState.settings.showOnTheWay == OnTheWayFilter.Include,
                    items = OnTheWayFilter.Include,
                    stringId = R.string.include_on_the_way,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.showOnTheWay == OnTheWayFilter.Exclude,
                    items = OnTheWayFilter.Exclude,
                    stringId = R.string.exclude_on_the_way,
                    onItemClick = { onSelect(it) },
                )
                SelectableItem(
                    selected = uiState.settings.showOnTheWay == OnTheWayFilter.Only,
                    items = OnTheWayFilter.Only,
                    stringId = R.string.only_on_the_way,
                    onItemClick = { onSelect(it) },
                )
            }
            // Fixed empty space below the options, which changes only the sheet's height.
            Spacer(
                modifier = Modifier.height(86.dp)
            )
        }
    }
}
