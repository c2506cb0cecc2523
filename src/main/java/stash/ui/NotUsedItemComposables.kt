/*
 * Holds the label and summary text slots for the not-used switch row, and each one reads its
 * string resource when composed.
 */
package stash.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object NotUsedItemComposables {
    object WithoutUsesLabel {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.switch_without_uses))
        }
    }

    object WithoutUsesSummary {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.switch_summary_without_uses))
        }
    }

    /**
     * Both lambdas are created once with the object, so every composition passes the same
     * instances to ListItem.
     */
    val notUsedLambda: @Composable (() -> Unit) = { WithoutUsesLabel.content() }
    val notUsedSummaryLambda: @Composable (() -> Unit) = { WithoutUsesSummary.content() }
}
