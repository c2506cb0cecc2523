package app.veldalix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.veldalix.data.Polish
import com.zentelix.android.R

/**
 * The marks of a polish in a list row: a coin when the user destashes it and a note when the user
 * keeps notes on it. Without either the row is empty.
 */
@Composable
fun VeldalixCharacteristics(item: Polish) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (item.hasDestash) {
            Icon(
                painter = painterResource(R.drawable.ic_monetization_on_black_24dp),
                contentDescription = stringResource(R.string.label_destash),
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        if (item.hasNotes) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Notes,
                contentDescription = stringResource(R.string.desc_image_notes),
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
