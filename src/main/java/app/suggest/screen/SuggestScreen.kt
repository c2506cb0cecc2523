/*
 * Builds a Compose screen where the user writes a suggestion, can attach one image from the camera
 * or a content picker, and sends it through SuggestViewModel. The message text, error code, upload
 * progress and image URL all come from the view model's state flow, and every event on eventFlow
 * calls onSaved while the screen is at least started. Attaching follows a fixed order: a
 * permission request, then the bottom sheet shown by the saved flag, then the camera or picker
 * launcher. That launcher's result is compressed and, when the compressed result is not null,
 * passed to uploadNewFileToStorage.
 */
package app.suggest.screen

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.zentelix.support.compressImage
import app.zentelix.support.createImageFile
import app.zentelix.support.getFileUri
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.zentelix.support.scanMedia
import app.scaffold.LGScaffold
import app.settings.BottomSheet
import com.zentelix.android.R
import com.zentelix.android.feature.suggest.viewmodel.SuggestViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun SuggestScreen(viewModel: SuggestViewModel, onSaved: () -> Unit) {
    val state by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current
    // Kept as a MutableState object, and not only as a delegate, so onPermissionsResult can set it
    // from the launcher callback; saved below reads and writes the same state and decides whether
    // BottomSheet is shown.
    val savedState = remember { mutableStateOf(false) }
    var saved by savedState
    // Saved so the URI chosen before launching the camera survives recomposition, and a recreation
    // of the activity, until the result arrives; Uri.EMPTY until a file is created.
    var photoUri by rememberSaveable { mutableStateOf<Uri>(Uri.EMPTY) }
    // Holds the file created for the camera shot; File is Serializable, so it can be saved across
    // recreation like photoUri.
    var photoFile by rememberSaveable { mutableStateOf<File?>(null) }
    // The sheet can open two ways: the lambda given to requestPermissions sets saved directly, and
    // this launcher's result sets it through onPermissionsResult.
    val permissions = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { perms -> onPermissionsResult(savedState, perms) })

    // Reads photoFile and photoUri when the result arrives, so it sees the values assigned in
    // onCreatePhoto just before launching the camera.
    val onPictureTaken = { success: Boolean ->
        onPhotoResult(photoFile, context, photoUri, viewModel, success)
    }
    val photo = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = onPictureTaken
    )
    val onAttachImage = { uri: Uri? -> attachImage(context, viewModel, uri) }
    val photosPicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = onAttachImage
    )

    LGScaffold(
        content = {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The 75dp bottom padding leaves room for the button or label aligned 20dp above
                // the bottom of the same Box.
                TextField(
                    value = state.message,
                    onValueChange = viewModel.onCommentChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 75.dp),
                    label = {
                        Text(text = stringResource(R.string.label_describe_changes))
                    },
                    isError = state.errorCode != 0,
                    supportingText = {
                        if (state.errorCode != 0) {
                            // A nonzero errorCode is used directly as a string resource ID; 0
                            // means no error, and then neither the error state nor this text is
                            // shown.
                            Text(text = stringResource(state.errorCode))
                        }
                    }
                )
                val bottomModifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp)
                // Picks one of three views: any upload progress shows the progress text; otherwise
                // a null imageUrl shows the attach button; otherwise the attached label is shown.
                if (state.uploadProgress == null) {
                    if (state.imageUrl == null) {
                        Button(
                            onClick = {
                                requestPermissions(
                                    context,
                                    getPermissions(),
                                    permissions
                                ) { saved = true }
                            },
                            modifier = bottomModifier
                        ) {
                            Text(text = stringResource(R.string.button_attach_image))
                        }
                    } else {
                        Text(
                            text = stringResource(id = R.string.image_attached),
                            modifier = bottomModifier
                        )
                    }
                } else {
                    Text(
                        text = stringResource(
                            id = R.string.image_upload,
                            state.uploadProgress ?: 0
                        ),
                        modifier = bottomModifier
                    )
                }
            }

            if (saved) {
                // Each action clears saved first, so the sheet closes before the camera or picker
                // starts.
                BottomSheet(
                    onCreatePhoto = {
                        saved = false
                        photoFile = context.createImageFile()
                        if (photoFile != null) {
                            // If createImageFile returns null, photoUri is left unchanged, so the
                            // launch uses its previous value, which is Uri.EMPTY on first use.
                            photoUri = context.getFileUri(photoFile!!)
                        }
                        photo.launch(photoUri)
                    },
                    onSelectPhoto = {
                        saved = false
                        photosPicker.launch("image/*")
                    },
                    onDismiss = {
                        saved = false
                    }
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                viewModel.sendComment()
            }) {
                Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        })
    // repeatOnLifecycle collects only while the lifecycle is STARTED, cancels the collection when
    // it stops and restarts it on the next start; LaunchedEffect(Unit) sets this up once while the
    // screen stays composed.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            launch {
                // The event's value is ignored; each emission triggers onSaved.
                viewModel.eventFlow.collectLatest { onSaved() }
            }
        }
    }
}

// Shows the photo source sheet when every permission was granted or on API levels above 32.
private fun onPermissionsResult(
    saved: MutableState<Boolean>,
    perms: Map<String, Boolean>
) {
    // An empty result map counts as not granted; otherwise granted is
    // true only if every permission was granted.
    val granted = perms.isNotEmpty() && perms.values.all { it }
    if (granted || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
        // This is the same state the composable reads as saved, so setting it recomposes the
        // screen and shows BottomSheet.
        saved.value = true
    }
}

/**
 * Runs only for a successful capture with a non-null photoFile. It passes the file to scanMedia,
 * then compresses from photoUri rather than from the file, and uploads only a non-null result.
 */
private fun onPhotoResult(
    photoFile: File?,
    context: Context,
    photoUri: Uri,
    model: SuggestViewModel,
    success: Boolean
) {
    if (success) {
        photoFile?.also {
            context.scanMedia(it)
            val uri = photoUri
            val bitmap = context.compressImage(uri)
            bitmap?.let {
                model.uploadNewFileToStorage(it)
            }
        }
    }
}

/**
 * Handles the picker result: a null uri, as when the user cancels the picker, does nothing, and a
 * null compressed result is not uploaded.
 */
private fun attachImage(
    context: Context,
    model: SuggestViewModel,
    uri: Uri?
) {
    uri?.also {
        val bitmap = context.compressImage(it)
        bitmap?.let {
            model.uploadNewFileToStorage(it)
        }
    }
}
