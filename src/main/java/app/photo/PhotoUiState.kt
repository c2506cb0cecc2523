/*
 * Screen state holding a photo's local Uri, which is null until one is set.
 */
package app.photo

import android.net.Uri

data class PhotoUiState(
    val localImageUri: Uri? = null,
) {

    fun withImageUri(uri: Uri?) = PhotoUiState(localImageUri = uri)
}
