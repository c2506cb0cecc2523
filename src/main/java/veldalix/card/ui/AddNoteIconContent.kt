/*
 * Holds one composable lambda that draws the note-add drawable as an icon, with a localized
 * content description for accessibility services.
 */
package veldalix.card.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object AddNoteIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_note_add),
            stringResource(R.string.desc_image_add_note)
        )
    }
}
