/*
 * Shows a modal bottom sheet that asks the user to confirm a deletion, with an optional title, an
 * optional OK action, a delete action and a dismiss action. Each button first animates the sheet
 * closed through the shared sheet state and coroutine scope, and then runs its callback only if
 * the sheet ended up hidden. Swiping the sheet away or tapping outside it calls onDismiss
 * directly, without that animation step.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LGDeleteConfirmationBottomSheet(
    title: String? = null,
    onConfirm: (() -> Unit)? = null,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    // The state and scope are remembered, so they survive recomposition; all three buttons use
    // them to run hide() and then read isVisible.
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.background
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            title?.let { sheetTitle ->
                Text(
                    text = sheetTitle,
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // The OK button is shown only when onConfirm is given; when it is null, the sheet
            // offers just delete and dismiss.
            if (onConfirm != null) {
                TextButton(
                    onClick = {
                        // Hide the sheet first and only run the callback once it is really gone
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            // invokeOnCompletion also runs if the hide coroutine is cancelled, so
                            // this check stops the callback while the sheet is still on screen.
                            if (!sheetState.isVisible) {
                                onConfirm()
                            }
                        }
                    }
                ) {
                    Text(LGStrings.UI.ok, color = Color.Black)
                }
            }

            TextButton(
                onClick = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Uses the same hide-then-check order as OK, so onDelete runs only after
                        // the sheet has closed.
                        if (!sheetState.isVisible) {
                            onDelete()
                        }
                    }
                }
            ) {
                Text(LGStrings.UI.delete, color = LGColor.Red.dark())
            }

            TextButton(
                onClick = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            // Ends up in the same callback as onDismissRequest, but only after the
                            // close animation has finished.
                            onDismiss()
                        }
                    }
                }
            ) {
                Text(LGStrings.UI.dismiss, color = Color.Black)
            }

            Spacer(modifier = Modifier.height(86.dp))
        }
    }
}
