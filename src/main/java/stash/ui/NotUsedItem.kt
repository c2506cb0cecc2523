/*
 * Renders a list row whose switch shows the showNotUsedOnly setting from uiState and passes each
 * toggle to the view model. The label and summary come from shared lambdas in
 * NotUsedItemComposables.
 */
package stash.ui

import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import app.stash.ui.DalleNexUiState
import com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel

@Composable
fun NotUsedItem(uiState: DalleNexUiState, viewModel: DalleNexViewModel) {
    ListItem(
        headlineContent = NotUsedItemComposables.notUsedLambda,
        supportingContent = NotUsedItemComposables.notUsedSummaryLambda,
        trailingContent = {
            Switch(
                checked = uiState.settings.showNotUsedOnly,
                onCheckedChange = { enabled ->
                    viewModel.setEnabled(enabled)
                },
            )
        },
    )
}
