package app.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import k3.c5_2
import k3.d4_2
import k3.w4_2
import u4.h_2

/**
 * [shadow] is ignored if [elevation] is less than or equal zero and its [clip] is false
 *
 * See [ShadowGraphicsLayerElement]
 */
fun Modifier.shadow(
    elevation: h_2,
    shape: c5_2 = w4_2.a(),
    clip: Boolean = elevation > h_2(0f),
    ambientColor: Long = d4_2.a(),
    spotColor: Long = d4_2.a(),
): Modifier =
    if (elevation > h_2(0f) || clip)
        /**
         * Default clip follows elevation, so zero elevation with defaults adds nothing; explicit
         * clip = true still adds the element.
         */
        then(ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor))
    else this
