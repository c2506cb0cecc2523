/*
 * Supplies the sort-by headline as a composable lambda, created once so callers reuse the same
 * instance across recompositions.
 */
package stash.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object SortByItemComposables {
    object SortByLabel {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.sort_polishes_by))
        }
    }

    val sortByLambda: @Composable (() -> Unit) = { SortByLabel.content() }
}
