/*
 * Supplies the sort-order headline as a composable lambda, created once so callers reuse the same
 * instance across recompositions.
 */
package stash.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object SortOrderItemComposables {
    object SortOrderLabel {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.sort_polishes_order))
        }
    }

    val sortOrderLambda: @Composable (() -> Unit) = { SortOrderLabel.content() }
}
