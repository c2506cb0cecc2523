/*
 * Draws a centered row of dots in a 50dp-high, full-width strip, one dot per page, with the
 * current page's dot cyan and the rest gray. Reading currentPage during composition makes the row
 * redraw whenever the page changes.
 */
package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PagerIndicator(
    modifier: Modifier,
    pageCount: Int,
    pagerState: PagerState
) {
    Row(
        modifier = modifier
            .height(50.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot count comes from pageCount, not from the pager, so the two must agree. If
        // pageCount is 0, no dots appear, and pages past the last dot highlight nothing.
        repeat(pageCount) { iteration ->
            val color = if (pagerState.currentPage == iteration) {
                Color.Cyan
            } else {
                Color.Gray
            }

            // Padding is applied before clip and size, so each dot is a 10dp circle inside a 14dp
            // slot whose 2dp edge stays transparent.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(10.dp)
            )
        }
    }
}
