/*
 * Renders the title-photo step, where the user either captures a picture through the shared camera
 * state or picks an image from storage. Picking first goes through a permission request, and the
 * permission callback opens the picker. Either path hands the image to the view model, and the
 * view model's state feeds the preview and the bottom buttons. A help tooltip is overlaid on
 * demand, and onNext moves to the following step.
 */
package offer.title.photo

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import com.zentelix.android.R
import com.zentelix.android.feature.offer.title.viewmodel.TitlePhotoViewModel
import offer.common.ui.BottomButtons
import offer.common.ui.TakePhoto
import offer.common.ui.rememberCameraState
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.scaffold.LGScaffold
import com.zentelix.android.ui.tooltip.HelpTooltip

@Composable
fun TitlePhotoScreen(
    viewModel: TitlePhotoViewModel = viewModel(),
    onNext: () -> Unit
) {

    // Remembered so the same camera state is given to both TakePhoto and viewModel.takePicture
    // across recompositions.
    val photoCapturer = rememberCameraState()
    // Collecting recomposes the screen whenever the view model emits, so localImageUri always
    // reflects the latest capture, pick or clear.
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    var showTooltip by remember { mutableStateOf(false) }
    // GetContent yields null when the picker is dismissed, so a cancelled pick leaves the current
    // image unchanged.
    val pickImageLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        if (it != null) {
            viewModel.setImageUri(it)
        }
    }
    // An empty result map makes reduceOrNull return null, which counts as not granted below API
    // 33.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // Opens the picker when every permission was granted, or always above API 32
        if ((it.values.reduceOrNull { acc, b -> acc && b } ?: false) || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            pickImageLauncher.launch("image/*")
        }
    }

    LGScaffold {
        Box(Modifier.fillMaxSize()) {
            // The 56.dp bottom padding keeps the photo area clear of the button row drawn over the
            // bottom edge of the Box.
            Column(Modifier.padding(bottom = 56.dp)) {

                TakePhoto(
                    modifier = Modifier.weight(1f),
                    topTitle = stringResource(R.string.take_title_picture),
                    uri = uiState.localImageUri,
                    cameraState = photoCapturer,
                    onTooltipClick = { showTooltip = true },
                )
            }

            Row(Modifier.align(Alignment.BottomCenter)) {
                // Both boolean arguments are true only while no image is held, and onNext is
                // passed for two separate callbacks.
                BottomButtons(
                    { viewModel.takePicture(photoCapturer) },
                    uiState.localImageUri == null,
                    uiState.localImageUri == null,
                    {
                        // The trailing lambda launches the picker directly, without going through
                        // permissionLauncher.
                        requestPermissions(
                            context,
                            getPermissions(),
                            permissionLauncher
                        ) {
                            pickImageLauncher.launch("image/*")
                        }
                    },
                    { viewModel.clearImage() },
                    onNext,
                    onNext,
                )
            }
        }

        // Set by TakePhoto's tooltip click and cleared by onClose, so the tooltip stays visible
        // until dismissed.
        if (showTooltip) {
            HelpTooltip(R.string.tooltip_bottle_title_photo, onClose = { showTooltip = false })
        }
    }
}
