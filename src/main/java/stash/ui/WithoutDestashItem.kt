/*
 * Renders a list row with a trailing switch bound to uiState.settings.showWithoutDestash, and
 * takes its headline and description from WithoutDestashItemComposables.
 */
package stash.ui

import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import app.stash.ui.DalleNexUiState
import com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel

@Composable
fun WithoutDestashItem(uiState: DalleNexUiState, viewModel: DalleNexViewModel) {
    // The switch's position comes only from uiState, and each toggle passes the new boolean
    // straight to viewModel.setFlag.
    ListItem(
        headlineContent   = WithoutDestashItemComposables.withoutDestashLambda,
        supportingContent = WithoutDestashItemComposables.withoutDestashDescLambda,
        trailingContent   = {
            Switch(
                checked         = uiState.settings.showWithoutDestash,
                onCheckedChange = { viewModel.setFlag(it) }
            )
        }
    )
}
