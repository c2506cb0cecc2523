package stash.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The radio button and its label both call onItemClick with items. The selected state only shows what
 * the caller passes in.
 */
@Composable
fun <T : Any> SelectableItem(selected: Boolean, items: T, @StringRes stringId: Int, onItemClick: (T) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        RadioButton(
            selected = selected,
            onClick = { onItemClick(items) },
        )
        Text(
            text = stringResource(stringId),
            Modifier.clickable { onItemClick(items) },
        )
    }
}
