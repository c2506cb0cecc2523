/*
 * Renders a single veldalix inside LGScaffold and routes its user actions either to the view model
 * or out through navigation callbacks. Local remembered flags decide which sheet or dialog is
 * composed, and each sheet's handlers clear their own flag before acting. Adding a swatch runs a
 * chain: permission request, then the camera-or-gallery sheet, then a TakePicture or GetContent
 * launcher, and finally processSelectedImage, which uploads through the view model. The camera
 * path relies on the view model's pictureFile and the local photoUri pointing at the same file.
 */
package screen

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.collectAsLazyPagingItems
import ui.bottomsheet.LGDeleteConfirmationBottomSheet
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel
import veldalix.card.ui.ArchiveBottomSheet
import veldalix.card.ui.VeldalixContent
import veldalix.card.ui.SwatchesBottomSheet
import veldalix.card.ui.VeldalixFloatButton
import app.veldalix.data.ImportColumn
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Producer
import app.veldalix.data.Swatch
import dialog.DeleteNoteDialog
import app.settings.BottomSheet
import common.ListType
import app.scaffold.Loader
import app.scaffold.LGScaffold
import veldalix.VeldalixNotes
import app.zentelix.support.compressImage
import app.zentelix.support.createImageFile
import app.zentelix.support.getFileUri
import app.zentelix.support.getPermissions
import app.zentelix.support.getThumbnailBytes
import app.zentelix.support.requestPermissions
import app.zentelix.support.scanMedia

/**
 * Shows one veldalix and keeps the open or closed state of its pickers and sheets locally.
 * Navigation is passed out through the callbacks, keyed by viewModel.veldalixId.
 */
@Composable
fun VeldalixScreen(viewModel: VeldalixViewModel,
                  onAddComment: (String)-> Unit,
                  onSwatch: (List<Swatch>, Swatch)-> Unit,
                  onCountClick: (String, ListType)-> Unit,
                  onSuggestChanges: (String)-> Unit,
                  onAddNote: (String, VeldalixNotes)-> Unit,
                  onEditNote: (String, ImportColumn, Any, Any?)-> Unit,
                  onTagClick: (String)-> Unit,
                  onBrandClick: (Producer)-> Unit,
                  onCollectionClick: (VeldalixCollection)-> Unit) {
    // Set by onDeleteComment together with viewModel.selectedComment, and controls only the delete
    // confirmation sheet; the floating onAddNote action does not touch it.
    var isAddNoteShown by remember { mutableStateOf(false) }
    // Controls the camera-or-gallery sheet. It can be set by the permission launcher's callback or
    // by the lambda passed to requestPermissions.
    var isImagePickerOpen by remember { mutableStateOf(value = false) }
    // Set by onChangeImage and cleared by every handler of the swatch sheet.
    var isSwatchPickerOpen by remember { mutableStateOf(value = false) }
    // A stash tap sets at most one of this flag and isArchiveShown, depending on whether notes
    // exist.
    var isSuggestionShown by remember { mutableStateOf(value = false) }
    var isArchiveShown by remember { mutableStateOf(value = false) }
    // The uri handed to the camera. It stays Uri.EMPTY until a capture file is first created.
    var photoUri by remember { mutableStateOf<Uri>(Uri.EMPTY) }
    // Every new state emission recomposes the screen, so loading, the delete dialog and the stash
    // branch all follow the latest uiState.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Only the swatch sheet reads these items, and they are refreshed each time that sheet opens.
    val pagedSwatches = viewModel.pagedSwatches.collectAsLazyPagingItems()
    // Remembered outside the sheet's condition, so the grid's scroll position outlives closing and
    // reopening the swatch sheet.
    val scrollState = rememberLazyGridState()

    // An empty result map counts as not granted. The picker opens only when every
    // requested permission is granted.
    val requestPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val isAllGranted = permissions.values.reduceOrNull { acc, next -> acc && next } ?: false
        // Above API 32 the picker opens regardless of the permission result
        if (isAllGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) isImagePickerOpen = true
    }

    // The callback receives true only when the camera wrote an image to the uri passed to launch.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        // A null pictureFile means no capture file exists, so the result is dropped even on
        // success.
        viewModel.pictureFile?.let { file ->
            if (it) {
                // The file is scanned before its uri is handed to the upload path.
                context.scanMedia(file)
                // getFileUri is called on the same file whose uri went to the camera, so the
                // upload reads the captured image.
                processSelectedImage(context, viewModel, context.getFileUri(file))
            }
        }
    }

    val selectPicture = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        // GetContent yields null when the user backs out, and then nothing is uploaded.
        it?.let { uri -> processSelectedImage(context, viewModel, uri) }
    }

    // onAddSwatch and onAddPrivateSwatch differ only in the overwriteImage value they set before
    // the same permission flow. The flag stays on the view model until the next tap changes it.
    LGScaffold(
        floatingActionButton = {
            VeldalixFloatButton(
                uiState,
                onAddSwatch = {
                    viewModel.overwriteImage = false
                    requestPermissions(context, getPermissions(),
                        requestPermissions) { isImagePickerOpen = true }
                },
                onAddPrivateSwatch = {
                    viewModel.overwriteImage = true
                    requestPermissions(context, getPermissions(),
                        requestPermissions) { isImagePickerOpen = true }
                },
                onSuggestChanges = { onSuggestChanges(viewModel.veldalixIdOrEmpty) },
                onAddComment = { onAddComment(viewModel.veldalixIdOrEmpty) },
                onAddNote = { onAddNote(viewModel.veldalixIdOrEmpty, uiState.notes) },
                onHideMenu = { viewModel.hideActionMenu() },
                onShowMenu = { viewModel.showActionMenu() }
            )
        },
        content = {
            if (uiState.isLoading) {
                // Only the content is swapped for the loader; the dialog, the sheets and the
                // loading effect below are still composed.
                Loader(modifier = Modifier.fillMaxWidth())
            } else {
                // Id-based callbacks pass veldalixIdOrEmpty. Brand and collection taps do nothing
                // while the view model has no brand or collection.
                VeldalixContent(
                    uiState = uiState,
                    onCountClick = { onCountClick(viewModel.veldalixIdOrEmpty, it) },
                    onSwatch = { onSwatch(uiState.swatches, it) },
                    onDeleteNote = { viewModel.selectNote(it) },
                    onEditNote = { key, prev, next -> onEditNote(viewModel.veldalixIdOrEmpty, key, prev, next) },
                    onStash = {
                        if (uiState.inStash) {
                            // Example: already in stash with no notes, the archive sheet with its
                            // message opens; with notes, the sheet without a message opens.
                            // Outside the stash, changeStashState runs at once with no sheet.
                            if (!uiState.notes.isEmpty()) isSuggestionShown = true
                            else isArchiveShown = true
                        } else viewModel.changeStashState()
                    },
                    onWishlist = { viewModel.changeWishlistState() },
                    onBrandClick = { viewModel.brand?.let { onBrandClick(it) } },
                    onCollectionClick = { viewModel.collection?.let { onCollectionClick(it) } },
                    onTagClick = onTagClick,
                    onDeleteComment = { viewModel.selectedComment = it; isAddNoteShown = true },
                    onChangeImage = { isSwatchPickerOpen = true }
                )
            }

            if (uiState.isDeleteDialog) DeleteNoteDialog({ viewModel.clearPendingNote() }, { viewModel.commitPendingNote() })

            LaunchedEffect(Unit) { viewModel.loadVeldalixData() }

            if (isAddNoteShown) {
                // The primary action hides the sheet and deletes the selected review. The trailing
                // lambda only hides the sheet.
                LGDeleteConfirmationBottomSheet(onDelete = { isAddNoteShown = false; viewModel.deleteSelectedComment() }) {
                    isAddNoteShown = false
                }
            }

            if (isArchiveShown) {
                // The positional handlers are archive, take out of stash, and dismiss.
                // changeStashState is called here to remove and from onStash to add.
                ArchiveBottomSheet(stringResource(R.string.ask_for_archive_message),
                    { isArchiveShown = false; viewModel.addToArchive() },
                    { isArchiveShown = false; viewModel.changeStashState() },
                    { isArchiveShown = false }
                )
            }

            if (isSuggestionShown) {
                // Same actions as the archive sheet, but it is shown without the message string.
                ArchiveBottomSheet(
                    onArchive = { isSuggestionShown = false; viewModel.addToArchive() },
                    onRemove = { isSuggestionShown = false; viewModel.changeStashState() },
                    onDismiss = { isSuggestionShown = false }
                )
            }

            if (isImagePickerOpen) {
                BottomSheet(
                    { isImagePickerOpen = false
                        // The file is created, then its uri is stored in photoUri, and only then
                        // is the camera launched. The capture callback takes the uri of the same
                        // file, which the view model keeps. If no file is created, pictureFile
                        // stays null and the callback ignores the result.
                        viewModel.pictureFile = context.createImageFile()
                        // If createImageFile returns null, photoUri keeps whatever value it held
                        // before.
                        viewModel.pictureFile?.let { photoUri = context.getFileUri(it) }
                        // TakePicture writes the image to the uri given here, and the view model's
                        // pictureFile refers to that same file.
                        takePicture.launch(photoUri)
                    },
                    { isImagePickerOpen = false; selectPicture.launch("image/*") },
                    { isImagePickerOpen = false })
            }

            if (isSwatchPickerOpen) {
                // Keyed on Unit inside the condition, so the effect restarts and refreshes the
                // paging items each time the sheet enters composition.
                LaunchedEffect(Unit) { pagedSwatches.refresh() }
                // Choosing a swatch sets it as the custom picture, and onClear resets it by
                // passing null.
                SwatchesBottomSheet(
                    swatches = pagedSwatches,
                    state = scrollState,
                    onSelectSwatch = { isSwatchPickerOpen = false; viewModel.setCustomPicture(it) },
                    onClear = { isSwatchPickerOpen = false; viewModel.setCustomPicture(null) },
                    onDismiss = { isSwatchPickerOpen = false }
                )
            }
        }
    )
}

/**
 * Shared by the camera and gallery paths. The upload happens only when both the compressed image
 * and the thumbnail are produced from the same uri.
 */
fun processSelectedImage(context: Context, viewModel: VeldalixViewModel, imageUri: Uri) {
    // A null result stops here, before any thumbnail work.
    val image = context.compressImage(imageUri) ?: return
    // A missing thumbnail also skips the upload, even when compression succeeded.
    val thumbnail = context.getThumbnailBytes(imageUri) ?: return
    viewModel.uploadImageToStorage(image, thumbnail)
}
