package search.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.veldalix.data.Polish
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A polish row of the search results. Swiping it from start to end adds it to the stash or takes it
 * out, from end to start the same for the wishlist; the row then springs back, and the caller's
 * view model reports the new marks.
 */
@Composable
fun SwipeVeldalixItem(
    veldalix: Polish,
    scope: CoroutineScope,
    onVeldalixClick: (Polish) -> Unit,
    onVeldalixStash: (Polish) -> Unit,
    onVeldalixWish: (Polish) -> Unit,
) {
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            when (value) {
                SwipeToDismissBoxValue.StartToEnd -> scope.launch { onVeldalixStash(veldalix) }
                SwipeToDismissBoxValue.EndToStart -> scope.launch { onVeldalixWish(veldalix) }
                SwipeToDismissBoxValue.Settled -> Unit
            }
            // The row is never dismissed: it stays in the list and returns to its place.
            false
        },
    )
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            // Each side shows what its swipe will do: add (the list's icon) or remove (a cross).
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(if (veldalix.hasOwn) Icons.Default.Close else Icons.Default.Check, contentDescription = null)
                Icon(if (veldalix.hasBookmark) Icons.Default.BookmarkBorder else Icons.Default.Bookmark, contentDescription = null)
            }
        },
    ) {
        VeldalixItem(veldalix = veldalix, onClick = onVeldalixClick)
    }
}
