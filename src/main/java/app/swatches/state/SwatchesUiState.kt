package app.swatches.state

import common.SwatchesMode

/**
 * The swatches screen: whether the swatches show as a grid or a list. Until the saved mode is read
 * it is the list, the mode the settings report when none was saved.
 */
data class SwatchesUiState(
    val viewMode: SwatchesMode = SwatchesMode.LIST,
)
