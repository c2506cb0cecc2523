package marks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import app.veldalix.data.Polish
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import search.screen.ui.MarkIcon

/**
 * The lists of the signed-in user that hold the polish: a check when it is in the stash, a bookmark
 * when it is in the wishlist. Nothing is drawn for a polish in neither.
 */
@Composable
fun LacquerMarks(veldalix: Polish) {
    Row(modifier = Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (veldalix.hasOwn) {
            MarkIcon(R.drawable.ic_check_primary_24dp)
        }
        if (veldalix.hasBookmark) {
            MarkIcon(R.drawable.ic_bookmark_primary_24dp)
        }
    }
}
