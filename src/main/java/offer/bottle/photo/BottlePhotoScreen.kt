/*
 * Builds the Compose screen where the user photographs a bottle or picks an existing image, then
 * moves on. The screen renders whatever `uiState` the view model emits, and `localImageUri` in
 * that state decides both the preview and which bottom buttons appear. A camera capture passes the
 * shared camera state to `viewModel.takePicture`. A gallery pick goes through a content launcher
 * into `setImageUri`, and retry calls `clearImage`. Only the help tooltip's visibility is held
 * locally.
 */
package offer.bottle.photo

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zentelix.android.R
import app.scaffold.LGScaffold
import com.zentelix.android.feature.offer.bottle.viewmodel.BottlePhotoViewModel
import offer.common.ui.BottomButtons
import offer.common.ui.TakePhoto
import offer.common.ui.rememberCameraState
import com.zentelix.android.ui.tooltip.HelpTooltip

@Composable
fun BottlePhotoScreen(
  viewModel: BottlePhotoViewModel = viewModel(),
  onNext: () -> Unit
) {
  // The same camera state feeds both the `TakePhoto` preview and `viewModel.takePicture`, so the
  // capture acts on the camera being shown.
  val capturer = rememberCameraState()
  val state by viewModel.uiState.collectAsState()

  var showHelp by remember { mutableStateOf(false) }

  // `GetContent` gives a null URI when the picker is cancelled, so a cancel leaves any current
  // image in place.
  val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
    if (uri != null) {
      viewModel.setImageUri(uri)
    }
  }

  LGScaffold {
    Box(modifier = Modifier.fillMaxSize()) {
      Column(
        modifier = Modifier.padding(bottom = 56.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        TakePhoto(
          modifier = Modifier.weight(1f),
          topTitle = stringResource(R.string.take_bottle_picture),
          uri = state.localImageUri,
          cameraState = capturer
        ) { showHelp = true }
      }

      Row(
        modifier = Modifier.align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically
      ) {

        // Both flags follow the same check. With no image, the buttons offer open and skip. Once a
        // URI is set, they offer retry and next. Skip and next both call `onNext`, so leaving the
        // screen never requires a photo.
        BottomButtons(
          onTakePicture = { viewModel.takePicture(capturer) },
          isOpenOrRetry = state.localImageUri == null,
          isSkipOrNext = state.localImageUri == null,
          onOpen = { launcher.launch("image/*") },
          onRetry = { viewModel.clearImage() },
        onSkip = onNext,
        onNext = onNext
        )
      }
    }

    // `TakePhoto`'s trailing lambda opens the tooltip, and the tooltip's own callback closes it.
    if (showHelp) {
      HelpTooltip(R.string.tooltip_bottle_photo) { showHelp = false }
    }

  }
}
