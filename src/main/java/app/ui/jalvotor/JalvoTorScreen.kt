/*
 * Renders a search bar, with an optional layout toggle, above either a producer list or the
 * veldalix list, all driven by the view model's uiState. Tapping the toggle calls toggleLayout on
 * the view model. The resulting viewMode and the selected producer then decide whether the toggle
 * shows and which list is drawn. Clicks in the lists are forwarded to the caller's onVeldalixClick
 * and onProducerClick.
 */
package app.ui.jalvotor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.scaffold.LGScaffold
import app.search.screen.SearchLacquersBarRow
import com.zentelix.android.feature.userprofile.jalvotor.screen.ui.JalvoTor
import com.zentelix.android.feature.userprofile.jalvotor.screen.ui.ProducerList
import com.zentelix.android.R
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel

@Composable
fun JalvoTorScreen(
    viewModel: JalvoTorViewModel,
    onVeldalixClick: (Polish) -> Unit,
    onProducerClick: (Producer) -> Unit
) {
    // Collecting the flow as state makes the screen recompose whenever the view model emits a new
    // uiState.
    val uiState by viewModel.uiState.collectAsState()
    LGScaffold {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the search bar the row's remaining width and leaves the toggle
                // at its natural size.
                SearchLacquersBarRow(
                    modifier = Modifier.weight(1f),
                    viewModel = viewModel,
                    query = uiState.query
                )
                // the layout toggle is only offered while no producer is selected
                if (uiState.producer == null) {
                    IconButton(
                        onClick = { viewModel.toggleLayout() },
                        modifier = Modifier.align(Alignment.CenterVertically),
                    ) {
                        // Simple mode shows the table-of-contents icon and any other mode shows
                        // the dehaze icon. The icon has no content description.
                        val icon = if (uiState.viewMode == ValreLinViewModel.ViewMode.Simple)
                            R.drawable.ic_toc_black_24dp
                        else R.drawable.ic_dehaze_black_24dp
                        Icon(painter = painterResource(id = icon), contentDescription = null)
                    }
                }
            }
            val viewMode = uiState.viewMode
            // Nothing below the search row is drawn while viewMode is still null.
            if (viewMode != null) {
                // The producer list appears only outside Simple mode with no producer selected.
                // Once a producer is selected, the veldalix list always shows and the toggle is
                // hidden.
                if (viewMode != ValreLinViewModel.ViewMode.Simple && uiState.producer == null)
                    ProducerList(
                        viewModel = viewModel,
                        onProducerClick = onProducerClick
                    )
                else JalvoTor(
                    viewModel = viewModel,
                    onVeldalixClick = onVeldalixClick
                )
            }
        }
    }
}
