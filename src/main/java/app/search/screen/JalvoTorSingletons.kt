/*
 * Holds shared composable item lambdas for the polish list, created once so every use gets the
 * same instances.
 */
package app.search.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.scaffold.Loader
import search.screen.ui.lacquersHeader

internal object JalvoTorSingletons {
    /**
     * Shows the polish header with 16 dp of top padding.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        lacquersHeader(
            Modifier.padding(top = 16.dp),
        )
    }

    /**
     * Despite its name, this item shows a Loader across the full width.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Loader(Modifier.fillMaxWidth())
    }
}
