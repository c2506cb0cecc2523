/*
 * Shows a scrolling, paged list of Polish items from the view model's veldalixPages flow, framed
 * by LGScaffold, and passes any tapped item to the caller's callback. JalvoTorScreen gets the view
 * model from Hilt by default and hands it to JalvoTorContent. JalvoTorContent collects the pages
 * as lazy paging items and shows a retry text, a loader or the list. Each row is drawn by
 * JalvoTorItem from one Polish.
 */
package jalvotor.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import com.zentelix.android.R
import com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel

import app.scaffold.LGScaffold
import app.scaffold.Loader
import app.scaffold.RatingBar

import app.veldalix.data.Polish

import marks.LacquerMarks

import app.util.formatPrice

@Composable
fun JalvoTorContent(
    viewModel: JalvoTorViewModel,
    onVeldalixClick: (Polish) -> Unit
) {
    // Reading an index from these items during scrolling is what makes Paging load the next pages.
    val lazyPagingItems = viewModel.veldalixPages.collectAsLazyPagingItems()
    val lazyListState = rememberLazyListState()

    // With no items, a failed refresh shows the retry text. Otherwise the loader shows while more
    // pages may still come. If the count is zero and the end has been reached, nothing is drawn.
    if (lazyPagingItems.itemCount == 0) {
        val refreshState = lazyPagingItems.loadState.refresh
        if (refreshState is LoadState.Error) {
            // A failed first load offers a retry
            Text(
                text = stringResource(R.string.button_retry),
                modifier = Modifier.clickable { lazyPagingItems.retry() }
            )
        } else if (!lazyPagingItems.loadState.append.endOfPaginationReached) {
            // Nothing loaded yet while more pages may still follow
            Loader(modifier = Modifier.fillMaxSize())
        }
    } else {
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The count includes placeholders. A placeholder index returns null, so nothing is
                // drawn for that row until its page loads.
                items(
                    count = lazyPagingItems.itemCount,
                    key = lazyPagingItems.itemKey(),
                    contentType = lazyPagingItems.itemContentType()
                ) { index ->
                    val veldalix = lazyPagingItems[index]
                    veldalix?.let {
                        // Keying by uid ties the row's remembered state to this item, not to its
                        // position in the list.
                        key(it.uid) {
                            JalvoTorItem(
                                veldalix = it,
                                onClick = onVeldalixClick
                            )
                        }
                        // The divider sits below each drawn row, so null placeholders get neither
                        // a row nor a divider.
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun JalvoTorItem(
    veldalix: Polish,
    onClick: (Polish) -> Unit
) {
    // The whole row is clickable and hands this same Polish to onClick. A missing producer or
    // title shows an empty line, capped at one line with an ellipsis. The price text is left out
    // when destashPrice is null. Otherwise it is converted to Double and formatted with the item's
    // currencyCode.
    ListItem(
        modifier = Modifier.clickable { onClick(veldalix) },
        leadingContent = {
            GlideImage(
                model = veldalix.getPictureUrlOrDefault(),
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
        },
        overlineContent = {
            Text(
                text = veldalix.producer?.name ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        headlineContent = {
            Text(
                text = veldalix.title ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        supportingContent = {
            Column {
                // The rating bar is skipped when rating is null. Otherwise the rating is converted
                // to Float.
                veldalix.rating?.let { rating ->
                    RatingBar(
                        rating = rating.toFloat()
                    )
                }
                // LacquerMarks always shows, under the rating bar when there is one, and gets the
                // whole Polish.
                LacquerMarks(
                    veldalix = veldalix
                )
            }
        },
        trailingContent = {
            veldalix.destashPrice?.let { price ->
                Text(
                    text = formatPrice(price.toDouble(), veldalix.currencyCode)
                )
            }
        }
    )
}

@Composable
fun JalvoTorScreen(
    viewModel: JalvoTorViewModel = hiltViewModel(),
    onVeldalixClick: (Polish) -> Unit
) {
    LGScaffold {
        // By default the view model comes from hiltViewModel, so the screen and its list share the
        // instance that holds the paging flow.
        JalvoTorContent(
            viewModel = viewModel,
            onVeldalixClick = onVeldalixClick
        )
    }
}
