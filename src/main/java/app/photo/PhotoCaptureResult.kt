/*
 * Outcome of a photo capture: the saved Uri, or the failure cause.
 */
package app.photo

import android.net.Uri

sealed interface PhotoCaptureResult {
    data class Success(val savedUri: Uri?) : PhotoCaptureResult
    data class Error(val throwable: Throwable?) : PhotoCaptureResult
}
