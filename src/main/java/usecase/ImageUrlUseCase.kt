/*
 * Fetches a Uri by delegating to the UriProvider's suspending fetchUri.
 */
package usecase

import android.net.Uri
import upload.UriProvider

class ImageUrlUseCase(
    private val storage: UriProvider,
) {
    suspend fun fetchUrl(): Uri? = storage.fetchUri()
}
