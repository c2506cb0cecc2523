/*
 * Shows a modal bottom sheet with two centred buttons, one for the camera and one for the gallery.
 * Each button first animates the sheet away in a coroutine from the remembered scope. It calls its
 * callback only after hiding has finished and the sheet is no longer visible. A dismissal by the
 * user goes to onDismiss instead.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import kotlinx.coroutines.launch

/**
 * The photo source sheet: take a photo with the camera or pick one from the gallery.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    onCreatePhoto: () -> Unit,
    onSelectPhoto: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The state is remembered, so the hide started by a button acts on the same sheet across
    // recompositions.
    val sheetState = rememberModalBottomSheetState()
    // This scope is tied to the composition, so a hide still running when the sheet leaves
    // composition is cancelled.
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.background,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                Button(
                    onClick = {
                        scope.launch {
                            // hide() suspends until the sheet's animation ends, and
                            // invokeOnCompletion runs both after that and after a cancellation.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // The visibility check keeps a cancelled hide from acting: only a
                            // sheet that ended fully hidden goes on to open the camera.
                            if (!sheetState.isVisible) {
                                onCreatePhoto()
                            }
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(text = stringResource(R.string.camera))
                }
                Button(
                    onClick = {
                        scope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // Same rule as the camera button: the gallery opens only once the
                            // sheet is really hidden.
                            if (!sheetState.isVisible) {
                                onSelectPhoto()
                            }
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(text = stringResource(R.string.choose_from_Gallery))
                }

                // Leaves 32 dp of empty sheet below the two buttons.
                Spacer(
                    modifier = Modifier.height(32.dp)
                )
            }
        },
    )
}
