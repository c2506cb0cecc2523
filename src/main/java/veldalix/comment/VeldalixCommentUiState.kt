/*
 * Immutable comment-screen state: loading flag, text, error string resource, rating.
 */
package veldalix.comment

import androidx.annotation.StringRes

data class VeldalixCommentUiState(
    val isLoading: Boolean = false,
    val comment: String = "",
    @StringRes val errorMessage: Int = 0,
    val rating: Int = 0,
)
