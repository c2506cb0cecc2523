package app.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * [alpha] is ignored if it is 1f.
 */
fun Modifier.alpha(alpha: Float): Modifier =
    if (alpha == 1f) this
    else graphicsLayer(alpha = alpha, clip = true)
