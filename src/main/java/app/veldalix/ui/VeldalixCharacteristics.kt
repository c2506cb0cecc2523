package app.veldalix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.veldalix.data.Polish
import com.zentelix.android.R

/**
 * The marks of a polish in the user's lists, as small icons: on destash (the user's own or
 * another one), archived, and with notes. A polish with none of them shows an empty row.
 */
@Composable
fun VeldalixCharacteristics(item: Polish) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (item.hasDestash || item.inOtherDestash) {
            Icon(
                painter = painterResource(R.drawable.ic_attach_money_black_24dp),
                contentDescription = stringResource(R.string.content_on_destash),
                modifier = Modifier.size(16.dp)
            )
        }
        if (item.hasArchive) {
            Icon(
                painter = painterResource(R.drawable.ic_archive_black_24dp),
                contentDescription = stringResource(R.string.content_archived),
                modifier = Modifier.size(16.dp)
            )
        }
        if (item.hasNotes) {
            Icon(
                painter = painterResource(R.drawable.ic_notes_black_24dp),
                contentDescription = stringResource(R.string.content_has_notes),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
