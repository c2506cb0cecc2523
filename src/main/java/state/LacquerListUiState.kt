package state

import app.veldalix.data.Producer
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel.ViewMode

/**
 * A user's list of polishes: the search query, the producer it is narrowed to, the producers'
 * page last loaded, and the layout (null until the saved one is read).
 */
data class LacquerListUiState(
    val query: String = "",
    val producer: Producer? = null,
    val page: Int = 0,
    val viewMode: ViewMode? = null,
)
