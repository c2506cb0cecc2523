/*
 * Renders a scrolling list of sort and filter settings and keeps it in step with the settingsState
 * flow of DalleNexViewModel. The screen wraps the content in LGScaffold. Three of the list rows
 * open bottom sheets by setting local boolean flags, and the other two rows get the view model
 * directly. Picking an option in a sheet calls the matching view model setter and then clears the
 * sheet's flag, while dismissing a sheet only clears the flag.
 */
package dallenex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel
import app.scaffold.LGScaffold
import stash.ui.NotUsedItem
import stash.ui.OnTheWayItem
import stash.ui.SortByItem
import stash.ui.SortOrderItem
import stash.ui.WithoutDestashItem
import app.ui.sortorder.SelectOnTheWayBottomSheet
import app.ui.sortorder.SelectSortByBottomSheet
import app.ui.sortorder.SelectSortOrderBottomSheet

@Composable
public fun DalleNexScreen(viewModel: DalleNexViewModel = viewModel()) {
  LGScaffold {
    ListSettingsContent(viewModel = viewModel)
  }
}

@Composable
public fun ListSettingsContent(viewModel: DalleNexViewModel) {
  // collectAsState recomposes this function on each emission, and every row and sheet below reads
  // the same snapshot, data.
  val uiState = viewModel.settingsState.collectAsState()
  val scrollState = rememberScrollState()
  // Because these flags use remember and not saved state, an open sheet closes if the composition
  // is recreated.
  val openDialogDesign = remember { mutableStateOf(false) }
  val openDialogLayout = remember { mutableStateOf(false) }
  val openDialogMode = remember { mutableStateOf(false) }
  val data = uiState.value

  Column(
      modifier = Modifier.fillMaxSize(),
  ) {
    // weight(1f) lets this scrolling column fill the height left inside the outer column.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(scrollState).weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      SortOrderItem(uiState = data) {
        openDialogLayout.value = true
      }
      HorizontalDivider()
      SortByItem(uiState = data) {
        openDialogDesign.value = true
      }
      HorizontalDivider()
      NotUsedItem(uiState = data, viewModel)
      HorizontalDivider()
      WithoutDestashItem(uiState = data, viewModel)
      HorizontalDivider()
      OnTheWayItem(uiState = data) {
        openDialogMode.value = true
      }
      HorizontalDivider()
    }
  }

  if (openDialogDesign.value) {
    SelectSortByBottomSheet(
        uiState = data,
        onSelect = { locale ->
          viewModel.setSortBy(locale)
          openDialogDesign.value = false
        },
        onDismiss = { openDialogDesign.value = false },
    )
  }
  // openDialogLayout controls the sort-order sheet that the SortOrderItem row opens.
  if (openDialogLayout.value) {
    SelectSortOrderBottomSheet(
        uiState = data,
        onSelect = { layout ->
          viewModel.setSortOrder(layout)
          openDialogLayout.value = false
        },
        onDismiss = { openDialogLayout.value = false },
    )
  }

  // The on-the-way choice is stored through setMode.
  if (openDialogMode.value) {
    SelectOnTheWayBottomSheet(
        uiState = data,
        onSelect = { mode ->
          viewModel.setMode(mode)
          openDialogMode.value = false
        },
        onDismiss = { openDialogMode.value = false },
    )
  }
}
