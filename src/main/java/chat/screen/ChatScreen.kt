/*
 * Shows a chat conversation from the view model's state and turns picked or captured images into
 * uploads. ChatScreen collects model.state and shows a full-screen loader while loading. Otherwise
 * it shows the message list, an upload progress bar while one is reported, and the input field.
 * Adding an image asks for permissions, then opens a bottom sheet offering camera or gallery.
 * Either result is compressed and handed to model.uploadFileToStorage; the camera path must set
 * pendingFile and imageUri before launching, because its callback reads both.
 */
package chat.screen

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.ui.InputMessage
import app.chat.ui.Messages
import com.zentelix.android.R
import com.zentelix.android.feature.account.messages.chat.viewmodel.ChatViewModel
import java.io.File
import kotlinx.coroutines.launch
import app.veldalix.data.User
import app.settings.BottomSheet
import app.scaffold.Loader
import app.scaffold.LoaderWithLabel
import app.theme.AppTheme
import app.zentelix.support.compressImage
import app.zentelix.support.createImageFile
import app.zentelix.support.getFileUri
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.zentelix.support.scanMedia

@Composable
fun ChatScreen(model: ChatViewModel = hiltViewModel(), toProfile : (User?) -> Unit, openImage : (Uri) -> Unit) {

    val state by model.state.collectAsState()

    val listState = rememberLazyListState()

    val scope = rememberCoroutineScope()

    val focusManager = LocalFocusManager.current

    val context = LocalContext.current

    var pickerVisible by remember { mutableStateOf(false) }

    // Saved so the camera result callback still reads the URI the photo was written to after
    // recomposition or a recreation of the activity.
    var imageUri: Uri by rememberSaveable {
        mutableStateOf(Uri.EMPTY)
    }

    // Saved like imageUri: the camera result arrives after the picker has closed and the
    // screen has recomposed.
    var pendingFile: File? by rememberSaveable { mutableStateOf(null) }

    // The reduce ANDs every grant result, and an empty map yields false. Above API level 32 (S_V2)
    // the sheet opens whatever the results are. For example, {camera: true, storage: false}
    // reduces to false, so the sheet opens only on newer devices.
    val onPermissionResult: (Map<String, Boolean>) -> Unit = { permissions ->
        if ((permissions.values.reduceOrNull { acc, next -> acc && next } ?: false) ||
            android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2
        ) {
            pickerVisible = true
        }
    }

    val permissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            onPermissionResult
        )

    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { granted ->
        val file = pendingFile
        // TakePicture reports whether the photo was saved. The file goes to scanMedia, then the
        // image at imageUri is compressed, and a null from compressImage skips the upload.
        if (file != null && granted) {
            context.scanMedia(file)

            context.compressImage(imageUri)?.let { model.uploadFileToStorage(it) }
        }
    }

    val getImageFileLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                context.compressImage(it)?.let { model.uploadFileToStorage(it) }
            }
        }

    AppTheme {
        Surface {
            if (state.isLoading) {
                Loader(modifier = Modifier.fillMaxSize())
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Messages receives the list in reversed order, so item 0, which onFocused
                    // scrolls to, is the last element of state.messages.
                    Messages(
                        state.messages.reversed(),
                        navigateToProfile = toProfile,
                        openImage = openImage,
                        scrollState = listState,
                        // Tapping the message list clears the input focus
                        modifier = Modifier
                            .weight(1f)
                            .pointerInput(Unit) {
                                detectTapGestures(onTap = { focusManager.clearFocus() })
                            },
                    )

                    // The bar shows only while uploadProgress is non-null. The raw value fills the
                    // label, while toInt gives the bar a whole number, so a fractional 42.7
                    // becomes 42.
                    state.uploadProgress?.let {
                        LoaderWithLabel(
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.image_upload, it),
                            progress = it.toInt()
                        )
                    }

                    InputMessage(
                        isSending = state.isSending,
                        onMessageSent = { message ->
                            model.addMessage(message = message)
                        },
                        onAddImage = {
                            requestPermissions(context, getPermissions(), permissionLauncher) {
                                pickerVisible = true
                            }
                        },
                        onFocused = {
                            scope.launch {
                                listState.scrollToItem(0)
                            }
                        },
                    )
                }
            }

            // Each action hides the sheet first, so it is no longer shown when the launched
            // activity returns.
            if (pickerVisible) {
                BottomSheet(
                    onCreatePhoto = {
                        pickerVisible = false
                        val file = runCatching { context.createImageFile() }.getOrNull()
                        pendingFile = file
                        // When the file can't be created, the camera is not started.
                        if (file != null) {
                            imageUri = context.getFileUri(file)
                            // imageUri is set before launching because the callback compresses
                            // from imageUri, not from the file.
                            takePictureLauncher.launch(imageUri)
                        }
                    },
                    onSelectPhoto = {
                        pickerVisible = false
                        getImageFileLauncher.launch("image/*")
                    },
                    onDismiss = { pickerVisible = false },
                )
            }
        }
    }
}
