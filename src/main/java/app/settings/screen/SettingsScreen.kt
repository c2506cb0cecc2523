/*
 * Renders a scrollable settings page with two switches bound to the view model's state, and asks
 * the view model to load data once when the screen appears. The collected uiState drives both
 * switches, so each new emission recomposes them. A toggle calls the matching setter with the
 * negated current value, and the switch shows the change only once uiState emits it.
 */
package app.settings.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.scaffold.LGScaffold
import app.scaffold.SwitchListItem
import com.zentelix.android.R
import com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel

@Composable
internal fun SettingsScreen(
    model: SettingsViewModel = viewModel()
) {

    // Reading .value in the switches and callbacks always uses the latest emitted state.
    val uiState = model.uiState.collectAsState()

    val scrollState = rememberScrollState()

    LGScaffold(
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                ) {
                    SwitchListItem(
                        checked = uiState.value.isOnlyNews,
                        headlineText = stringResource(R.string.switch_only_news),
                        supportingText = stringResource(R.string.switch_summary_only_news),
                        onCheckedChange = { model.setOnlyNews(!uiState.value.isOnlyNews) }
                    )
                    SwitchListItem(
                        checked = uiState.value.isOnlyFollowing,
                        headlineText = stringResource(R.string.switch_only_following),
                        supportingText = stringResource(R.string.switch_summary_only_following),
                        onCheckedChange = { model.setOnlyFollowing(!uiState.value.isOnlyFollowing) }
                    )
                }
            }
        }
    )

    // Keyed on Unit, so loadData runs when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        model.loadData()
    }
}
