/*
 * Shows a screen where the user either picks a colour directly or supplies a picture, from the
 * camera or the gallery, for later colour selection. Tapping the button runs a permission check,
 * and its success opens a bottom sheet whose choices start one of two activity-result launchers.
 * Camera results depend on the view model's photoFile being set before TakePicture is launched.
 * Both picture paths end in toSelectOnPicture with a Uri, while the colour picker ends in
 * onBrilaLia.
 */
package feature.brilalia.screen

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zentelix.android.R
import app.zentelix.support.createImageFile
import app.zentelix.support.getFileUri
import app.zentelix.support.getPermissions
import app.zentelix.support.requestPermissions
import app.zentelix.support.scanMedia
import app.scaffold.LGScaffold
import app.settings.BottomSheet
import app.theme.appTypography
import colorpicker.ColorPicker
import com.zentelix.android.feature.brilalia.selectcolor.viewmodel.BrilaLiaViewModel
import kotlinx.coroutines.launch

/**
 * Wraps the content in LGScaffold and ignores the parameter of the content lambda; the view model
 * defaults to the instance returned by viewModel().
 */
@Composable
fun BrilaLiaScreen(
    model: BrilaLiaViewModel = viewModel(),
    toSelectOnPicture: (Uri) -> Unit,
    onBrilaLia: (Color) -> Unit
) {
    LGScaffold(
        content = { _ ->
            BrilaLiaContent(model, toSelectOnPicture, onBrilaLia)
        }
    )
}

@Composable
fun BrilaLiaContent(
    viewModel: BrilaLiaViewModel,
    toSelectOnPicture: (Uri) -> Unit,
    onBrilaLia: (Color) -> Unit
) {
    val mContext = LocalContext.current
    val mCoroutineScope = rememberCoroutineScope()
    // Controls the camera/gallery dialog, shown once the permissions request succeeded.
    var showDialog by remember { mutableStateOf(false) }
    // Kept across recompositions so onCamera can pass it to TakePicture. It stays Uri.EMPTY until a
    // photo file has been created.
    var mUri by remember { mutableStateOf(Uri.EMPTY) }
    // Permission Helper code
    val requestPermissions =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsMap ->
            val isGranted = permissionsMap.values.reduceOrNull { acc, next -> acc && next } ?: false
            // The reduce ANDs every result, so a map of camera true and storage false gives false,
            // and an empty map gives null and so false. On SDK levels above S_V2 the sheet opens
            // whatever the result.
            if (isGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                showDialog = true
            }
        }

    // These launcher properties are for Camera..
    val launchTakePicture =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            val photoFile = viewModel.photoFile
            // A false success, as when the camera is cancelled, or a null photoFile leaves the
            // screen unchanged. scanMedia runs before the uri is handed on.
            if (photoFile != null && success) {
                mContext.scanMedia(photoFile)
                mCoroutineScope.launch {
                    // The uri comes from the same file that onCamera passed to the camera.
                    toSelectOnPicture(mContext.getFileUri(photoFile))
                }
            }
        }

    // This launcher property is for the Gallery..
    val launchGetContent =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                // A null uri, as when the picker closes without a choice, is ignored.
                toSelectOnPicture(uri)
            }
        }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(id = R.string.matching_tool_desc),
            textAlign = TextAlign.Center,
            style = appTypography().body
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The trailing lambda and the launcher both go to the helper, so the sheet can open from
        // this lambda or from the launcher callback above.
        OutlinedButton(
            onClick = {
                // When camera is clicked, first check the permissions..
                requestPermissions(
                    mContext,
                    getPermissions(),
                    requestPermissions
                ) {
                    showDialog = true
                }
            }
        ) {
            Text(text = stringResource(id = R.string.button_take_picture))
        }
        Spacer(modifier = Modifier.height(32.dp))
        // A chosen colour goes straight to onBrilaLia and needs no picture or permissions.
        ColorPicker(modifier = Modifier, onColorSelected = onBrilaLia)
    }
    // Every sheet callback clears showDialog first, so the sheet is gone before any launcher
    // starts.
    if (showDialog) {
        BottomSheet(
            onCreatePhoto = {
                showDialog = false
                viewModel.photoFile = runCatching { mContext.createImageFile() }.getOrNull()
                val photoFile = viewModel.photoFile
                if (photoFile != null) {
                    // If createImageFile throws, runCatching leaves photoFile null, and the tap
                    // ends with the sheet hidden and nothing launched. The file is kept in the
                    // view model so the TakePicture callback can read the same file.
                    mUri = mContext.getFileUri(photoFile)
                    launchTakePicture.launch(mUri)
                }
            },
            onSelectPhoto = {
                showDialog = false
                launchGetContent.launch("image/*")
            },
            onDismiss = {
                showDialog = false
            }
        )
    }
}
