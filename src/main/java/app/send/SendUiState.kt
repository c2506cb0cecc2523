/*
 * Immutable UI state for sending, holding local and remote title and bottle images, a URL, and a
 * flag for each upload. Every field defaults to null or false.
 */
package app.send

import android.net.Uri

data class SendUiState(
    val titleImageUri: Uri? = null,
    val bottleImageUri: Uri? = null,
    val isTitleImageUploading: Boolean = false,
    val isBottleImageUploading: Boolean = false,
    val url: String? = null,
    val isUrlUploading: Boolean = false,
    val isDataUploading: Boolean = false,
    val remoteTitleImageUrl: String? = null,
    val remoteBottleImageUrl: String? = null,
)
