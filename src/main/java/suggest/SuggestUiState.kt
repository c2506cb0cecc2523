package suggest

import androidx.annotation.StringRes

/**
 * errorCode 0 is never a valid resource id, so it means no error text.
 */
data class SuggestUiState(
    val message: String = "",
    @StringRes val errorCode: Int = 0,
    val imageUrl: String? = null,
    val uploadProgress: Int? = null
)
