package app.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * [rotation] is ignored if it is 0f.
 */
fun Modifier.rotationZ(rotation: Float): Modifier =
    if (rotation == 0f) this
    else graphicsLayer(rotationZ = rotation)
