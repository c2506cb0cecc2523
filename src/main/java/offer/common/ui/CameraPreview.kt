/*
 * Hosts a CameraX PreviewView inside Compose and binds the given controller to the current
 * lifecycle owner. The controller is bound when the view is created and unbound when the view is
 * released, so the caller supplies the controller but not its binding. rememberCameraState
 * supplies a PhotoCapturer that is kept across recompositions.
 */
package offer.common.ui

import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.photo.PhotoCapturer

@Composable
fun CameraPreview(
    cameraController: LifecycleCameraController
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    AndroidView(
        modifier =
            Modifier
                .fillMaxSize(),
        factory = { context ->
            PreviewView(context)
                .apply {
                    scaleType = PreviewView.ScaleType.FILL_START
                    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                    // Binding happens inside the factory, which runs when the view is created, not
                    // on each recomposition.
                    this.controller =
                        cameraController.apply {
                            bindToLifecycle(lifecycleOwner)
                        }
                }
        },
        // The camera is released together with the preview view.
        onRelease = { cameraController.unbind() }
    )
}

@Composable
fun rememberCameraState(): PhotoCapturer {
    val context = LocalContext.current
    // remember has no keys, so the same PhotoCapturer is returned until this call leaves the
    // composition.
    return remember { PhotoCapturer(context) }
}
