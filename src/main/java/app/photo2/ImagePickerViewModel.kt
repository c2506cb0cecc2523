/*
 * Base view model that captures a camera photo into a content URI from ImageUrlUseCase and leaves
 * storing and clearing the picked image to subclasses. takePicture gets the URI, opens an output
 * stream for it on the IO dispatcher, hands that stream to the capturer, and passes the URI to
 * setImageUri once the capture succeeds.
 */
package app.photo2

import android.app.Application
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.ErrorReporter
import app.photo.PhotoCapturer
import app.photo.PhotoCaptureResult
import usecase.ImageUrlUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ImagePickerViewModel(
    private val imageUseCase: ImageUrlUseCase,
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher
): ViewModel() {
    fun takePicture(cameraState: PhotoCapturer) {
        viewModelScope.launch {
            // If fetchUrl returns null or openOutputStream returns null, the method ends without
            // capturing or reporting anything.
            imageUseCase.fetchUrl()?.let { uri ->
                withContext(ioDispatcher) {
                    // Opening the stream is blocking I/O, so it runs on the IO dispatcher and not
                    // the main one.
                    application.contentResolver.openOutputStream(uri)
                }?.let { outputStream ->
                    val outputOptions =
                        ImageCapture.OutputFileOptions.Builder(outputStream).build()
                    // The stream is closed before the result is handled, on both success and
                    // error. setImageUri is called only on success. A capture error is wrapped
                    // and reported instead.
                    cameraState.takePicture(outputOptions) { result ->
                        outputStream.close()
                        when (result) {
                            is PhotoCaptureResult.Success -> {
                                setImageUri(uri)
                            }
                            is PhotoCaptureResult.Error -> {
                                ErrorReporter.report(Exception(result.throwable))
                            }
                        }
                    }
                }
            }
        }
    }

    abstract fun setImageUri(uri: Uri)

    abstract fun clearImage()
}
