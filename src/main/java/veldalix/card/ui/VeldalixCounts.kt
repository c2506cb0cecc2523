/*
 * Shows the stash, wishlist and destash counts side by side, each as a large number above a
 * lowercase label. A tap on a column goes through a private helper that forwards the matching
 * ListType to onCountClick only when that count is positive. Empty lists therefore never open from
 * here. The three columns share width ImageSize and are separated by two 10 dp spacers.
 */
package veldalix.card.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import veldalix.VeldalixUiState
import common.ListType

@Composable
fun VeldalixCounts(
    uiState: VeldalixUiState,
    onCountClick: (ListType) -> Unit
) {
    Row {
        // The clickable spans the whole column, so tapping either the number or its label
        // navigates; width ImageSize keeps the three columns equal.
        Column(
            modifier = Modifier.width(ImageSize).clickable(
                onClick = { onStashClick(uiState, onCountClick) }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A number in headlineLarge sits above a bodyMedium label, so the count reads as the
            // primary value.
            Text(
                style = MaterialTheme.typography.headlineLarge,
                text = uiState.stashCount.toString(),
            )
            Text(
                style = MaterialTheme.typography.bodyMedium,
                text = stringResource(R.string.label_stat_own).lowercase()
            )
        }

        // With two 10 dp gaps, the row needs three ImageSize widths plus 20 dp in total.
        Spacer(modifier = Modifier.width(10.dp))

        // This column has the same layout as the stash column. Only the count, the label and the
        // click helper differ.
        Column(
            modifier = Modifier.width(ImageSize).clickable(
                onClick = { onWishlistClick(uiState, onCountClick) }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                style = MaterialTheme.typography.headlineLarge,
                text = uiState.wishlistCount.toString(),
            )
            Text(
                style = MaterialTheme.typography.bodyMedium,
                text = stringResource(R.string.label_wishlist).lowercase()
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.width(ImageSize).clickable(
                onClick = { onDestashClick(uiState, onCountClick) }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                style = MaterialTheme.typography.headlineLarge,
                text = uiState.destashCount.toString(),
            )
            Text(
                style = MaterialTheme.typography.bodyMedium,
                text = stringResource(R.string.label_destash).lowercase()
            )
        }
    }
}

// Opens the list only when it has entries.
private fun onStashClick(
    uiState: VeldalixUiState,
    onCountClick: (ListType) -> Unit
) {
    if (uiState.stashCount > 0) {
        onCountClick(ListType.STASH)
    }
}

/**
 * The guard matches onStashClick: a wishlistCount of 0 or below leaves the tap silent.
 */
private fun onWishlistClick(
    uiState: VeldalixUiState,
    onCountClick: (ListType) -> Unit
) {
    if (uiState.wishlistCount > 0) {
        onCountClick(ListType.WISHLIST)
    }
}

/**
 * For example, a destashCount of 3 calls onCountClick(ListType.DESTASH), while 0 does nothing.
 */
private fun onDestashClick(
    uiState: VeldalixUiState,
    onCountClick: (ListType) -> Unit
) {
    if (uiState.destashCount > 0) {
        onCountClick(ListType.DESTASH)
    }
}
