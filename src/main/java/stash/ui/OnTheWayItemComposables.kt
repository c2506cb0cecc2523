/*
 * Supplies the on-the-way headline as a reusable composable lambda that reads its label from
 * string resources when composed.
 */
package stash.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object OnTheWayItemComposables {
    object OnTheWayLabel {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.sort_on_the_way_in_stash))
        }
    }

    val onTheWayLambda: @Composable (() -> Unit) = { OnTheWayLabel.content() }
}
