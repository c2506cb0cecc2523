package app.search.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.User
import app.veldalix.data.VeldalixCollection
import following.UserListItem
import search.screen.ui.CollectionItem
import search.screen.ui.ProducerItem
import search.screen.ui.SwipeVeldalixItem
import theme.appColors

/** The corner radius of a block of search results. */
private val SectionCorner = 12.dp

/**
 * The shape of the row at [index] of a section whose last row is at [lastIndex]: the rows of a
 * section form one block, so the first row rounds its top corners, the last its bottom ones, and a
 * single row all four.
 */
fun getBackgroundShape(lastIndex: Int, index: Int): Shape = RoundedCornerShape(
    topStart = if (index == 0) SectionCorner else 0.dp,
    topEnd = if (index == 0) SectionCorner else 0.dp,
    bottomStart = if (index == lastIndex) SectionCorner else 0.dp,
    bottomEnd = if (index == lastIndex) SectionCorner else 0.dp,
)

/** A search result row on the card colour, clipped to [shape]. */
@Composable
private fun ResultBackground(shape: Shape, content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = shape,
        color = appColors().card,
        content = content,
    )
}

@Composable
fun ProducerWithBackgroundItem(producer: Producer, shape: Shape, onClick: () -> Unit) {
    ResultBackground(shape) {
        ProducerItem(producer) { onClick() }
    }
}

@Composable
fun CollectionWithBackgroundItem(collection: VeldalixCollection, shape: Shape, onClick: () -> Unit) {
    ResultBackground(shape) {
        CollectionItem(collection) { onClick() }
    }
}

/**
 * A polish of the results: a tap shows it, a swipe adds it to the stash or the wishlist (or takes it
 * out).
 */
@Composable
fun VeldalixWithBackgroundItem(
    veldalix: Polish,
    shape: Shape,
    onShow: () -> Unit,
    onAddVeldalixStash: (Polish) -> Unit,
    onAddVeldalixWishlist: (Polish) -> Unit,
) {
    val scope = rememberCoroutineScope()
    ResultBackground(shape) {
        SwipeVeldalixItem(veldalix, scope, { onShow() }, onAddVeldalixStash, onAddVeldalixWishlist)
    }
}

@Composable
fun UserWithBackgroundItem(user: User, shape: Shape, onClick: () -> Unit) {
    ResultBackground(shape) {
        UserListItem(user, onClick)
    }
}
