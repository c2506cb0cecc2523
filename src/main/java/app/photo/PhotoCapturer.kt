package app.photo

import android.content.Context
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.f_2
import androidx.core.content.ContextCompat
import c0.q0_2

class PhotoCapturer(
    context: Context
) {
    val cameraController = f_2(context)

    private val executor = ContextCompat.getMainExecutor(context)

    fun takePicture(outputFileOptions: q0_2.g_2, onResult: (PhotoCaptureResult) -> Unit) {
        // A synchronous throw is also reported as Error through onResult, so callers handle every
        // failure in one place.
        try {
            cameraController.M(outputFileOptions, executor, object : q0_2.f_2 {
                override fun c(outputFileResults: q0_2.h_2) {
                    onResult(PhotoCaptureResult.Success(outputFileResults.a()))
                }
                override fun d(exception: ImageCaptureException) {
                    onResult(PhotoCaptureResult.Error(exception))
                }
            })
        } catch (e: Exception) {
            onResult(PhotoCaptureResult.Error(e))
        }
    }
}
