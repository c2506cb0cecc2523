package app.state

import androidx.compose.ui.graphics.Color

/**
 * The colour pick on a photo: the point touched last on the picture, whether its marker
 * shows, and the colours offered (the whole picture's palette, then the touched point's colour).
 */
data class SelectOnPictureUiState(
    val x: Float = 0f,
    val y: Float = 0f,
    val showColorBlob: Boolean = false,
    val colors: List<Color> = emptyList(),
)
