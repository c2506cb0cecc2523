/*
 * Shows paged swatches as a lazy grid of fixed-size thumbnails, one SwatchImage per loaded item.
 * The caller owns the LazyGridState and the LazyPagingItems, so scroll position and loading live
 * outside this composable. Each cell reads its swatch by index and reports a tap as that Swatch
 * through onSwatchClick.
 */
package feature.swatches.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.veldalix.data.Swatch

@Composable
fun GridSwatches(
    modifier: Modifier = Modifier,
    swatches: LazyPagingItems<Swatch>,
    state: LazyGridState,
    onSwatchClick: (Swatch) -> Unit
) {
    // GridCells.Adaptive fits as many columns of at least 100dp as the width allows, counting the
    // 4dp gaps. A 330dp width gives (330 + 4) / (100 + 4) = 3 columns, each wider than the 100dp
    // image it holds.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(100.dp),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        state = state,
        content = {
            items(swatches.itemCount,
                key = swatches.itemKey(),
                contentType = swatches.itemContentType()) { index ->
                val swatch = swatches[index]
                // Items that are not loaded yet are left empty
                if (swatch != null) {
                    // Keying remember on swatch and onSwatchClick keeps the same click lambda for
                    // a swatch across recompositions.
                    SwatchImage(
                        modifier = Modifier.size(100.dp).clip(RoundedCornerShape(10.dp)),
                        swatch = swatch,
                        onClick = remember(swatch, onSwatchClick) { { onSwatchClick(swatch) } },
                    )
                }
            }
        }
    )
}
