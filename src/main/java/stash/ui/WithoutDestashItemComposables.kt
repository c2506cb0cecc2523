/*
 * Supplies the headline and description slots for the exclude-destash switch row, and each lambda
 * reads its string resource when composed.
 */
package stash.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object WithoutDestashItemComposables {
    object ExcludeDestashLabel {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.switch_exclude_destash))
        }
    }

    object ExcludeDestashSummary {
        @Composable
        fun content() {
            Text(text = stringResource(R.string.switch_exclude_destash_desc))
        }
    }

    /**
     * Both lambdas are built once with the object, so passing them to a list row gives a stable
     * parameter across recompositions.
     */
    val withoutDestashLambda: @Composable (() -> Unit) = { ExcludeDestashLabel.content() }
    val withoutDestashDescLambda: @Composable (() -> Unit) = { ExcludeDestashSummary.content() }
}
