/*
 * Shows a title row with an info icon, then an area that holds either the captured photo or the
 * live camera feed. A non-null uri selects the photo.
 */
package offer.common.ui

import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.photo.PhotoCapturer
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TakePhoto(
    modifier: Modifier,
    topTitle:String,
    uri: Uri?,
    cameraState: PhotoCapturer,
    onTooltipClick: () -> Unit,
) {

    // This is emitted as a sibling of the Row rather than inside it, so the caller's parent layout
    // decides how the two are stacked.
    TopTextRow(topTitle, onTooltipClick)
    Row(
        modifier = modifier,
        ) {
        // Show the taken photo if there is one, otherwise the live camera preview
        if (uri!=null){
            GlideImage(
                model = uri, contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
            )
        }else{
            CameraPreview(cameraController = cameraState.cameraController)
        }
    }

}
