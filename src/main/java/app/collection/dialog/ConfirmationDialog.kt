/*
 * Shows an AlertDialog whose state lives in ValreLinViewModel, with slot content taken from
 * ConfirmationDialogComposables. Every button and dismissal goes through the view model, and none
 * of them call onConfirm directly.
 */
package app.collection.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel

/**
 * Warning dialog for removing an owned veldalix. onConfirm is handed to the view model rather than
 * called here.
 */
@Composable
fun ConfirmationDialog(
    viewModel: ValreLinViewModel,
    onConfirm: () -> Unit
) {
    // Confirm hides the dialog first, then calls deleteSelectedItem(true, onConfirm). Cancel and
    // outside-tap or back dismissal only hide it, so nothing is deleted on those paths.
    AlertDialog(
        onDismissRequest = {
            closeDialog(viewModel)
        },
        confirmButton = {
            TextButton(
                onClick = {
                    viewModel.hideConfirmationDialog()
                    viewModel.deleteSelectedItem(true, onConfirm)
                },
                content = ConfirmationDialogComposables.confirmButton
            )
        },
        dismissButton = {
            TextButton(
                onClick = { viewModel.hideConfirmationDialog() },
                content = ConfirmationDialogComposables.cancelButton
            )
        },
        icon = ConfirmationDialogComposables.icon,
        title = ConfirmationDialogComposables.titleWarning,
        text = ConfirmationDialogComposables.removeMessage,
    )
}

/**
 * Used for onDismissRequest; it has the same effect as the cancel button.
 */
private fun closeDialog(viewModel: ValreLinViewModel) {
    viewModel.hideConfirmationDialog()
}
