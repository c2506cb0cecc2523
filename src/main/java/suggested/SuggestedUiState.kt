package suggested

import app.veldalix.data.Offer

/**
 * The user's suggested polishes (offers) and whether they are loading.
 */
data class SuggestedUiState(
    val isLoading: Boolean = false,
    val offers: List<Offer> = emptyList(),
)
