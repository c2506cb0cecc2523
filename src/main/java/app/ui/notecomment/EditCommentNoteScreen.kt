/*
 * Shows an editable comment field with a check button, reading its text and error from the view
 * model's state and sending the comment when the button is tapped. The view model's event flow
 * signals a finished save, and each event it emits calls onSaved, so leaving the screen depends on
 * that emission rather than on the tap itself.
 */
package app.ui.notecomment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.scaffold.LGScaffold
import com.zentelix.android.feature.veldalix.note.comment.viewmodel.EditCommentNoteViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun EditCommentNoteScreen(
    viewModel: EditCommentNoteViewModel,
    onSaved: () -> Unit
) {
    // Each new uiState emission recomposes the field with the latest comment and error.
    val uiState by viewModel.uiState.collectAsState()

    LGScaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    viewModel.sendComment()
                }
            ) {
                Icon(imageVector = Icons.Default.Check, contentDescription = null)
            }
        },
        content = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                OutlinedTextField(
                    value = uiState.comment,
                    onValueChange = viewModel.onCommentChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding( start = 8.dp, top = 8.dp, end = 8.dp, bottom = 75.dp),
                    label = {
                        Text(text = "Comment")
                    },
                    supportingText = {
                        if (uiState.errorMessage != 0) {
                            // errorMessage holds a string resource id, and 0 means no error, which
                            // is why both the supporting text and isError check it against 0.
                            Text(text = stringResource(uiState.errorMessage))
                        }
                    },
                    isError = uiState.errorMessage != 0,
                )
            }
        }
    )

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The Unit key starts this effect once while the screen stays in composition, and
    // repeatOnLifecycle cancels collection below STARTED and restarts it when the screen returns.
    LaunchedEffect(Unit) {
        // Listen for save events only while the screen is at least STARTED
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // The event's value is ignored, so every emission triggers onSaved.
                viewModel.events.collectLatest {
                    onSaved()
                }
            }
        }
    }
}
