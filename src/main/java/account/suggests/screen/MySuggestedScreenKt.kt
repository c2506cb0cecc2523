/*
 * Shows the user's own suggested offers from a view model, switching between a loader, an empty
 * message and a scrolling list. MySuggestedScreen owns the screen-level state: it collects the
 * view model's UI state, tracks whether the delete confirmation sheet is open and holds an
 * isSubmitting flag. MySuggestedContent draws each offer as a DeletableListItem and passes
 * deletions back up, where the offer is first selected in the view model and then the sheet opens.
 * Confirming the sheet calls deleteSelectedOffer, so selectOffer must run before it. isSubmitting
 * goes to every row as resetState, and rows can write it back through onResetStateChanged.
 */
package account.suggests.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import suggested.SuggestedUiState
import app.veldalix.data.Offer
import com.zentelix.android.R
import com.zentelix.android.feature.account.suggests.viewmodel.MySuggestedViewModel
import java.util.Date
import reviews.screen.VeldalixImageSize
import reviews.ui.VeldalixImage
import app.zentelix.support.formatDate
import app.theme.AppTheme
import app.scaffold.EmptyList
import app.scaffold.Loader
import app.scaffold.DeletableListItem
import ui.bottomsheet.LGDeleteConfirmationBottomSheet

/**
 * The model defaults to hiltViewModel(), so callers normally pass only onItemClick, though a
 * caller may supply its own instance instead.
 */
@Composable
fun MySuggestedScreen(
    model: MySuggestedViewModel = hiltViewModel(),
    onItemClick: (Offer) -> Unit,
) {
    // Each new value from uiState triggers recomposition, so the branch below is chosen again
    // whenever loading finishes or the offer list changes.
    val state by model.uiState.collectAsState()
    // Both flags use remember rather than rememberSaveable, so they go back to false after a
    // configuration change such as rotation.
    var isSheetOpen by remember { mutableStateOf(false) }
    var isSubmitting by remember { mutableStateOf(false) }

    AppTheme {
        Surface {
            when {
                // Loading is checked before emptiness, so an empty list shows the Loader while
                // loading, not the empty message.
                state.isLoading -> {
                    Loader()
                }

                state.offers.isEmpty() -> {
                    EmptyList(stringResource(R.string.empty_veldalix_offers))
                }

                else -> {
                    // Deleting takes two steps: the row's delete only stores the offer in the view
                    // model and opens the sheet, and nothing is removed until the sheet confirms.
                    MySuggestedContent(
                        uiState = state,
                        isSubmitting = isSubmitting,
                        onResetStateChanged = { isSubmitting = it },
                        onOfferDelete = { offer ->
                            model.selectOffer(offer)
                            isSheetOpen = true
                        },
                        onItemClick = onItemClick,
                    )
                }
            }
            // The sheet comes after the when block inside the same Surface, so it is drawn over
            // whichever branch is showing.
            if (isSheetOpen) {
                // Both confirm and dismiss close the sheet and set isSubmitting to true, which
                // reaches every row as resetState. Only confirm calls deleteSelectedOffer, acting
                // on the offer selected earlier.
                LGDeleteConfirmationBottomSheet(
                    onDelete = {
                        isSheetOpen = false
                        isSubmitting = true
                        model.deleteSelectedOffer()
                    },
                    onDismiss = {
                        isSheetOpen = false
                        isSubmitting = true
                    }
                )
            }
        }
    }
}

/**
 * All state arrives as parameters and every user action leaves through the callbacks, so the
 * caller decides what delete and click do.
 */
@Composable
fun MySuggestedContent(
    uiState: SuggestedUiState,
    isSubmitting: Boolean,
    onResetStateChanged: (Boolean) -> Unit,
    onOfferDelete: (Offer) -> Unit,
    onItemClick: (Offer) -> Unit,
) {
    // The remembered list state keeps the scroll position across recompositions, and one coroutine
    // scope is shared by every row.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyColumn(
        state = state,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // No key is passed, so rows are tracked by position, and removing an offer moves each
        // later offer into the slot before it.
        items(uiState.offers) { offer ->
            DeletableListItem(
                resetState = isSubmitting,
                scope = scope,
                headlineContent = {
                    offer.title?.let {
                        // A null title leaves the headline empty rather than showing placeholder
                        // text.
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                },
                leadingContent = {
                    if (offer.veldalix == null) {
                        // Placeholder while the suggestion has not been added yet
                        Box(
                            modifier = Modifier.size(VeldalixImageSize),
                        ) {
                            // A 50dp icon centred in a VeldalixImageSize box keeps pending rows
                            // aligned with rows that show a real image.
                            Image(
                                painter = painterResource(R.drawable.baseline_access_time_24),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(50.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .align(Alignment.Center),
                                colorFilter = ColorFilter.tint(Color.DarkGray)
                            )
                        }
                    } else {
                        // veldalix is non-null here, but its pictureUrl may still be null.
                        VeldalixImage(url = offer.veldalix?.pictureUrl)
                    }
                },
                supportingContent = {
                    if (offer.veldalix == null) {
                        // Status follows veldalix alone: null means still waiting for review,
                        // non-null means added.
                        Text(
                            text = stringResource(R.string.label_wait_for_review),
                            color = Color.DarkGray,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.label_added),
                            color = Color(0xFF788B28),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                },
                overlineContent = {
                    offer.producer?.let {
                        // A null producer leaves the overline empty in the same way.
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                },
                trailingContent = {
                    offer.addDate?.let { timestamp ->
                        val date = Date(timestamp.toLong())
                        // addDate is converted with toLong and read by Date as milliseconds since
                        // the epoch before formatting. A null addDate leaves the trailing slot
                        // empty.
                        Text(
                            text = formatDate(date),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                },
                // Only suggestions that have been added can be opened
                onClick = { if (offer.veldalix != null) onItemClick(offer) },
                onDelete = { onOfferDelete(offer) },
                onResetStateChanged = onResetStateChanged,
            )
        }
    }
}
