/*
 * Wraps a camera controller that saves one photo per call and reports the outcome to the caller's
 * single callback, as a Success or an Error result.
 */
package app.photo

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat

class PhotoCapturer(
    context: Context
) {
    val cameraController = LifecycleCameraController(context)

    /**
     * Capture callbacks run on the main thread, so onResult can touch UI state directly.
     */
    private val executor = ContextCompat.getMainExecutor(context)

    fun takePicture(outputFileOptions: ImageCapture.OutputFileOptions, onResult: (PhotoCaptureResult) -> Unit) {
        try {
            cameraController.takePicture(outputFileOptions, executor, object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    onResult(PhotoCaptureResult.Success(outputFileResults.savedUri))
                }
                override fun onError(exception: ImageCaptureException) {
                    onResult(PhotoCaptureResult.Error(exception))
                }
            })
        } catch (e: Exception) {
            onResult(PhotoCaptureResult.Error(e))
        }
    }
}
