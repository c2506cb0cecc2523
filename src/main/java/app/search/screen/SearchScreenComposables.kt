/*
 * Holds fixed composable lambdas for the search screen: an icon, an empty search-bar body, and
 * lazy-list items for section headers, 16 dp gaps, a loading indicator and an empty-result
 * message. Each lambda is stored in an object val, so callers get the same instance on every
 * recomposition. The item lambdas need a LazyItemScope receiver, so they must be invoked inside a
 * lazy list item.
 */
package app.search.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scaffold.EmptyList
import app.scaffold.Loader
import com.zentelix.android.R
import search.screen.ui.CollectionsHeader
import search.screen.ui.ProducersHeader
import search.screen.ui.lacquersHeader

object SearchScreenComposables {
    /**
     * The null contentDescription makes accessibility services treat the icon as decorative.
     */
    val searchIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null
            )
        }

    // Search bar content is intentionally empty.
    val searchBarContent: @Composable ColumnScope.() -> Unit =
        {
        }

    /**
     * The title is read from a string resource during composition, so it follows the current
     * locale.
     */
    val brandsLabel: @Composable LazyItemScope.() -> Unit =
        {
            ProducersHeader(
                title = stringResource(R.string.label_brands)
            )
        }

    /**
     * Uses the same header as brandsLabel, with a different resource string.
     */
    val top100BrandsLabel: @Composable LazyItemScope.() -> Unit =
        {
            ProducersHeader(
                title = stringResource(R.string.label_top100_brands)
            )
        }

    /**
     * Only the height is fixed at 16 dp; the width is left to the item.
     */
    val spacer: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }

    /**
     * CollectionsHeader is called with no arguments, so it uses only its own defaults.
     */
    val placeholderItem: @Composable LazyItemScope.() -> Unit =
        {
            CollectionsHeader()
        }

    /**
     * Same 16 dp gap as spacer, held as a separate lambda.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }

    /**
     * lacquersHeader is called with no arguments.
     */
    val placeholderItemTwo: @Composable LazyItemScope.() -> Unit =
        {
            lacquersHeader()
        }

    /**
     * The loader is stretched to the full item width.
     */
    val paddedItem: @Composable LazyItemScope.() -> Unit =
        {
            Loader(
                modifier = Modifier.fillMaxWidth()
            )
        }

    /**
     * Shows the empty-result text for user searches.
     */
    val emptyUserResultText: @Composable LazyItemScope.() -> Unit =
        {
            EmptyList(
                text = stringResource(R.string.empty_search_user_result)
            )
        }
}
