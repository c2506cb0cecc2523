/*
 * Renders a paged feed of swatches in a full-size scrolling column on the surface-variant
 * background. SwatchesContent owns the LazyColumn and passes all data and callbacks to
 * buildSwatchList. That function emits items in a fixed order: an empty-list notice, a publication
 * title card, then one SwatchCard per loaded swatch. The caller supplies the LazyListState, so it
 * owns the scroll position. Each row callback is bound to that row's swatch, so handlers receive
 * the swatch, its polish or its user rather than an index.
 */
package app.feed.swatch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.zentelix.android.R
import app.scaffold.EmptyList
import app.veldalix.data.Polish
import app.veldalix.data.Publication
import app.veldalix.data.Swatch
import app.veldalix.data.User
import theme.appColors

@Composable
fun SwatchesContent(
    swatches: LazyPagingItems<Swatch>,
    publication: Publication?,
    state: LazyListState,
    onVeldalix: (Polish) -> Unit,
    onSwatch: (Swatch) -> Unit,
    onUser: (User) -> Unit,
    onReport: (Swatch) -> Unit,
    onShare: (Swatch) -> Unit,
    onComment: (Swatch) -> Unit,
    onPublication: () -> Unit,
) {
    // spacedBy puts a 4 dp gap between every emitted item, including the notice and the banner.
    LazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .fillMaxSize(),
        state = state,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        buildSwatchList(
            swatches = swatches,
            publication = publication,
            onPublication = onPublication,
            onVeldalix = onVeldalix,
            onUser = onUser,
            onReport = onReport,
            onSwatch = onSwatch,
            onShare = onShare,
            onComment = onComment,
        )
    }
}

/**
 * As a LazyListScope extension it adds items straight into the column; it is not composable
 * itself, only its item lambdas are.
 */
private fun LazyListScope.buildSwatchList(
    swatches: LazyPagingItems<Swatch>,
    publication: Publication?,
    onPublication: () -> Unit,
    onVeldalix: (Polish) -> Unit,
    onUser: (User) -> Unit,
    onReport: (Swatch) -> Unit,
    onSwatch: (Swatch) -> Unit,
    onShare: (Swatch) -> Unit,
    onComment: (Swatch) -> Unit,
) {
    // The notice needs both the append end reached and zero items. A list that is still loading,
    // or whose end is not yet known, shows nothing. If it does appear, it comes before the banner,
    // and both can show together.
    if (swatches.loadState.append.endOfPaginationReached && swatches.itemCount == 0) item {
        EmptyList(stringResource(R.string.empty_swatch_list))
    }

    // The banner is added only when a publication exists and has a non-null title; otherwise no
    // item is emitted here.
    publication?.title?.let { title ->
        item {
            // The 16 dp top padding against 8 dp on the other sides sets the banner off from the
            // top of the list.
            Card(
                modifier = Modifier
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .clickable { onPublication() },
                colors = CardDefaults.cardColors(containerColor = appColors().container),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(8.dp),
                    color = appColors().onContainer,
                )
            }
        }
    }

    // Keys and content types come from the paging items, so rows keep their identity as pages
    // load. A slot whose item is still null draws nothing. The veldalix and user callbacks do
    // nothing when the swatch has no polish or user.
    items(swatches.itemCount, swatches.itemKey(), swatches.itemContentType()) { index ->
        swatches[index]?.let { swatch ->
            SwatchCard(
                veldalix = swatch,
                onVeldalix = { swatch.veldalix?.let(onVeldalix) },
                onUser = { swatch.user?.let(onUser) },
                onReport = { onReport(swatch) },
                onSwatch = { onSwatch(swatch) },
                onShare = { onShare(swatch) },
                onComment = { onComment(swatch) },
            )
        }
    }
}
