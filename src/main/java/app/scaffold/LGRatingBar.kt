/*
 * Draws a row of star icons whose highlighted part follows a fractional rating, and reports taps
 * as a 1-based star index through onRatingChanged. RatingBar sizes the Box from the star count,
 * height and spacing. It draws in drawBehind through drawStars, which works inside drawWithLayer,
 * and maps tap positions through findRatingStep.
 */
package app.scaffold

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zentelix.android.R

@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float = 0f,
    spacing: Dp = 0.dp,
    starHeight: Dp = 16.dp,
    tint1: Color = MaterialTheme.colorScheme.primary,
    tint2: Color = MaterialTheme.colorScheme.primary,
    onRatingChanged: ((Int) -> Unit)? = null,
    stars: Int = 5
) {
    val painterEmpty = painterResource(R.drawable.ic_star_empty)
    val painterFull = painterResource(R.drawable.ic_star_full)
    // Spacing is converted to pixels for drawing, while totalWidth stays in Dp to size the Box.
    val spacingPx = with(LocalDensity.current) { spacing.toPx() }
    // With 5 stars, 16.dp height and 4.dp spacing this gives 5*16 + 4*4 = 96.dp.
    val totalWidth = stars * starHeight + (stars - 1) * spacing
    Box(
        modifier
            .width(totalWidth)
            .height(starHeight)
            .drawBehind {
                drawStars(this, rating, painterEmpty, painterFull, spacingPx, tint2, tint1, stars)
            }
            .pointerInput(onRatingChanged, stars, totalWidth) {
                detectTapGestures(onTap = { offset ->
                    onRatingChanged?.invoke(findRatingStep(totalWidth.roundToPx(), stars, offset.x))
                })
            }
    )
}

// Returns the 1-based star under the tapped x position, or 0 if none matches.
private fun findRatingStep(totalWidthPx: Int, starCount: Int, tapX: Float): Int {
    for (step in 1..starCount) {
        // Each star gets an equal integer share of the whole width, spacing included. With 100 px
        // and 3 stars the share is 33, so a tap at x=70 fails steps 1 (33) and 2 (66) and returns
        // 3. A tap at x=99.5 passes no step and returns 0.
        if (totalWidthPx / starCount * step > tapX) {
            return step
        }
    }
    return 0
}

private fun drawStars(
    drawScope: DrawScope,
    starWidth: Float,
    painterEmpty: Painter,
    painterFull: Painter,
    spacing: Float,
    tint2: Color,
    tint1: Color,
    stars: Int
) {
    val starSize = drawScope.size.height
    // Width of the row covered by the current rating, and the rest of the row after it.
    val filledWidth = starWidth * starSize + starWidth.toInt() * spacing
    val emptyWidth = stars * starSize + (stars - 1) * spacing - filledWidth
    drawScope.drawWithLayer {
        for (index in 0 until stars) {
            val left = starSize * index + index * spacing
            translate(left = left) {
                with(painterFull) {
                    draw(Size(size.height, size.height), colorFilter = ColorFilter.tint(tint1))
                }
            }
        }
        // SrcIn keeps only the pixels the full stars already drew, so this recolors the part of
        // each star right of filledWidth to light gray.
        drawRect(
            color = Color.LightGray,
            topLeft = Offset(filledWidth, 0f),
            size = Size(emptyWidth, size.height),
            blendMode = BlendMode.SrcIn
        )
        for (index in 0 until stars) {
            val left = starSize * index + index * spacing
            translate(left = left) {
                with(painterEmpty) {
                    // The tint filter recolors the empty-star outline to tint2 and keeps the
                    // icon's own alpha.
                    draw(Size(size.height, size.height), colorFilter = ColorFilter.tint(tint2, BlendMode.SrcIn))
                }
            }
        }
    }
}

// Draws the block into a separate layer so blend modes only affect what the block drew.
private fun DrawScope.drawWithLayer(block: DrawScope.() -> Unit) {
    val canvas = drawContext.canvas.nativeCanvas
    // Passing null bounds makes the layer cover the whole canvas. Without the layer, the SrcIn
    // rectangle would also blend with whatever lies beneath the Box.
    val checkPoint = canvas.saveLayer(null, null)
    block()
    canvas.restoreToCount(checkPoint)
}
