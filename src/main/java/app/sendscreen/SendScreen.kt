/*
 * Shows the progress of a send as one status row per item and a button that first starts the
 * submit and then closes the screen. SendScreen reads uiState from SendViewModel plus a local
 * submitted flag, and UploadRow turns each item's uploading and uploaded booleans into an icon.
 * Tapping Send calls model.submit with a callback that sets submitted. That swaps Send for Close
 * and marks the URL and data rows as done, and Close then calls onFinish.
 */
package app.sendscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.scaffold.LGScaffold
import com.zentelix.android.R
import com.zentelix.android.feature.offer.send.viewmodel.SendViewModel

@Composable
fun SendScreen(model: SendViewModel = viewModel(), onFinish: () -> Unit) {
    // collectAsState recomposes the screen on each new state the view model emits, so the icons
    // and the button follow the upload flags.
    val uiState by model.uiState.collectAsState()
    // Held only by remember, so it starts false whenever SendScreen enters the composition; it is
    // read through .value, and only the submit callback sets it.
    var submitted = remember { mutableStateOf(false) }

    LGScaffold {
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = stringResource(id = R.string.data_ready_for_send),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The image and URL rows show only when the state holds a value for them; the
                // veldalix data row below always shows.
                if (uiState.titleImageUri != null) {
                    // This tick comes from the view model: the row counts as uploaded once a
                    // remote title image URL exists.
                    UploadRow(
                        text = stringResource(id = R.string.upload_title_image),
                        uploading = uiState.isTitleImageUploading,
                        uploaded = uiState.remoteTitleImageUrl != null,
                    )
                }
                if (uiState.bottleImageUri != null) {
                    UploadRow(
                        text = stringResource(id = R.string.upload_bottle_image),
                        uploading = uiState.isBottleImageUploading,
                        uploaded = uiState.remoteBottleImageUrl != null,
                    )
                }
                // Unlike the image rows, the URL and data rows take their tick from the local
                // submitted flag, so they show Done only after the submit callback runs.
                if (uiState.url != null) {
                    UploadRow(
                        text = stringResource(id = R.string.save_url),
                        uploading = uiState.isUrlUploading,
                        uploaded = submitted.value,
                    )
                }
                UploadRow(
                    text = stringResource(id = R.string.save_veldalix_data),
                    uploading = uiState.isDataUploading,
                    uploaded = submitted.value,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Once submitted is true this branch shows Close for as long as the screen
                    // stays composed, since nothing sets the flag back.
                    if (!submitted.value) {
                        // Disabled while any of the four uploads runs; for example,
                        // isBottleImageUploading true on its own is enough to grey it out.
                        Button(
                            enabled = !(uiState.isUrlUploading || uiState.isDataUploading || uiState.isBottleImageUploading || uiState.isTitleImageUploading),
                            onClick = {
                                model.submit { submitted.value = true }
                            },
                            content = SendScreenComposables.sendButtonLambda
                        )
                    } else {
                        Button(
                            onClick = { onFinish() },
                            content = SendScreenComposables.closeButtonLambda
                        )
                    }
                }
            }
        }
    }
}

/**
 * The icon checks uploading before uploaded, so a row that is both shows the cloud, and one that
 * is neither shows the cross. The caller's modifier gets 8 dp of top spacing added.
 */
@Composable
fun UploadRow(modifier: Modifier = Modifier, text: String, uploading: Boolean, uploaded: Boolean) {
    Row(modifier = modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (uploading) {
            // All three icons pass a null contentDescription, so only the row text is read out.
            Icon(
                painter = painterResource(id = R.drawable.baseline_cloud_upload_24),
                contentDescription = null
            )
        } else if (uploaded) {
            Icon(
                imageVector = Icons.Default.Done,
                contentDescription = null
            )
        } else {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }

        Text(text = text, Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodyLarge)
    }
}
