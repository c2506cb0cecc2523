/*
 * Shows the account settings content inside the scaffold, feeding it the view model's collected
 * state and sending its clicks to the model or to the caller. Changing the avatar is a chain of
 * steps: the camera click requests permissions, that result opens a bottom sheet, and the sheet
 * either starts the camera on a newly created file URI or opens the content picker. Both results
 * are compressed to bytes and passed to uploadAvatar. The sheet flag, the capture file and the URI
 * are composable state shared by the launcher callbacks and the sheet handlers. Data loading
 * starts once, when the screen enters composition.
 */
package app.settings

import account.settings.ui.AccountField
import account.settings.ui.SettingsContent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.zentelix.support.compressImage
import app.zentelix.support.createImageFile
import app.zentelix.support.getFileUri
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.zentelix.support.scanMedia
import app.scaffold.LGScaffold
import com.zentelix.android.R
import com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * Settings / Profile screen: account fields, privacy switches and the avatar photo picker.
 */
@Composable
fun SettingsScreen(
    model: SettingsViewModel = hiltViewModel(),
    onAccountDetailsClick: (AccountField) -> Unit,
) {
    val context = LocalContext.current
    // collectAsState recomposes the screen each time the model's state emits, so SettingsContent
    // always gets the latest value.
    val settingsUiState = model.state.collectAsState()
    // This flag uses plain remember, unlike file and uri below, so the sheet is closed again after
    // an activity recreation.
    var isCameraBottomSheetOpened = remember { mutableStateOf(false) }
    // Image file of the pending camera capture
    val file = rememberSaveable { mutableStateOf<File?>(null) }
    // Saved so the capture URI outlives the recompositions, and a recreation of the activity,
    // between launching the camera and getting its result.
    val uri = rememberSaveable { mutableStateOf(Uri.EMPTY) }
    val multiplePermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { dialogResults ->
            val result = dialogResults.values.reduceOrNull { acc, value -> acc && value } ?: false

            // From API 33 on the sheet is shown even when not every permission was granted
            if (result || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                isCameraBottomSheetOpened.value = true
            }
        }

    val takePictureLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
            // file.value is set in onCreatePhoto before launch. The boolean result is true only
            // when the camera saved an image to the given URI.
            val imagePath = file.value
            if (imagePath != null && it) {
                context.scanMedia(imagePath)
                // The bytes come from the content URI given to the camera. The file itself only
                // goes to scanMedia, which must run first.
                val bytes = context.compressImage(uri.value)
                // When compressImage gives null, nothing is uploaded and no error is shown.
                if (bytes != null) {
                    model.uploadAvatar(bytes)
                }
            }
        }
    val pickImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        // GetContent returns null when the user leaves the picker without choosing, and the
        // callback then stops.
        it ?: return@rememberLauncherForActivityResult

        val bytes = context.compressImage(it)
        if (bytes != null) {
            model.uploadAvatar(bytes)
        }
    }


    LGScaffold {
        SettingsContent(
            settingsUiState = settingsUiState.value,
            onCameraClick = {
                requestPermissions(context, getPermissions(), multiplePermissionLauncher) {
                    isCameraBottomSheetOpened.value = true
                }
            },
            onFieldClick = {
                if (it != AccountField.Currency) {
                    model.openEditor(it, context.getString(getTitleResId(it)))
                }
                onAccountDetailsClick(it)
            },
            onPrivacyStateChanged = { settings, flag ->
                model.setPrivacyState(settings, flag)
            },
        )

        // Each sheet handler clears the flag before it does anything else, so the sheet is gone
        // before the camera or picker appears.
        if (isCameraBottomSheetOpened.value) {
            BottomSheet(
                onCreatePhoto = {
                    // Reset flag to remove sheet
                    isCameraBottomSheetOpened.value = false
                    // createImageFile throws when no file can be made; then no file is set.
                    val imageFile = try { context.createImageFile() } catch (e: IOException) { null }
                    file.value = imageFile
                    if (imageFile != null) {
                        // The URI is saved before launching so that the result callback compresses
                        // the same URI the camera wrote to.
                        uri.value = context.getFileUri(imageFile)
                        takePictureLauncher.launch(uri.value)
                    }
                },
                onSelectPhoto = {
                    isCameraBottomSheetOpened.value = false
                    pickImageLauncher.launch("image/*")
                },
                onDismiss = {
                    // Reset flag to remove sheet
                    isCameraBottomSheetOpened.value = false
                }
            )
        }
    }

    // The Unit key runs loadData once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadData()
    }
}

/**
 * Maps each editable field to the string resource used as its editor title. Currency and Avatar
 * map to 0, which is not a valid resource ID for getString.
 */
fun getTitleResId(field: AccountField): Int = when (field) {
    AccountField.UserName -> R.string.set_up_user_name
    AccountField.Country -> R.string.set_up_country
    AccountField.City -> R.string.set_up_city
    AccountField.About -> R.string.set_up_about
    AccountField.Instagram -> R.string.set_up_your_instagram
    AccountField.Facebook -> R.string.set_up_your_facebook
    AccountField.Youtube -> R.string.set_up_your_youtube
    AccountField.Twitter -> R.string.set_up_your_twitter
    AccountField.Telegram -> R.string.set_up_your_telegram
    AccountField.HomePage -> R.string.set_up_your_homepage
    AccountField.Currency, AccountField.Avatar -> 0
}
