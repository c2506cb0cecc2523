/*
 * Keeps the empty-state item for a lazy swatch list as one shared composable lambda.
 */
package app.feed.swatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.scaffold.EmptyList
import com.zentelix.android.R

object PublicationsContentSingletons {

    /**
     * Because this is a var, it can be reassigned, and every later reader gets the replacement.
     */
    var emptyListContent: @Composable LazyItemScope.() -> Unit = {
        EmptyList(
            text = stringResource(R.string.empty_swatch_list)
        )
    }
}
