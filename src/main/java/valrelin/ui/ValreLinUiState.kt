/*
 * Holds an immutable snapshot of the list screen state. Its defaults describe an empty, idle list
 * in the Grouped view mode.
 */
package valrelin.ui

import app.veldalix.data.Polish
import app.veldalix.data.Producer
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import preferences.OwnListSettings

/**
 * While settings is null, toParams adds no filter or sort keys.
 */
data class ValreLinUiState(
    val searchQuery: String = "",
    val veldalixCount: Int = 0,
    val producerCount: Int = 0,
    val isConfirmationDialogShow: Boolean = false,
    val isDestashDialogShow: Boolean = false,
    val viewMode: ValreLinViewModel.ViewMode = ValreLinViewModel.ViewMode.Grouped,
    val producers: List<Producer> = listOf(),
    val isLoading: Boolean = false,
    val isUnicornVisible: Boolean = false,
    val randomVeldalix: Polish? = null,
    val settings: OwnListSettings? = null,
)
