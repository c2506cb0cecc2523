/*
 * Renders one swatch as a list row: a clickable preview image on the left, an optional date
 * overline, the veldalix title as headline and its producer as supporting text. The four content
 * slots are built once and handed to whichever row container is chosen. With a reset callback, the
 * row is a DeletableListItem whose delete action calls that callback and whose reset state follows
 * enabled. Without one, it is a plain clickable ListItem followed by a divider.
 */
package feature.swatches.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.veldalix.data.Swatch
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import app.zentelix.support.formatDate
import app.scaffold.DeletableListItem

/**
 * The scope, enabled and onResetStateChanged parameters reach the row only when onResetClick is
 * non-null.
 */
@Composable
fun SwatchListItem(
    modifier: Modifier = Modifier,
    swatch: Swatch,
    scope: CoroutineScope,
    enabled: Boolean,
    onSwatchClick: () -> Unit,
    onVeldalixClick: () -> Unit,
    onResetClick: (() -> Unit)?,
    onResetStateChanged: (Boolean) -> Unit,
) {
    // The preview has its own click target, onSwatchClick, separate from the row's onVeldalixClick.
    val leadingContent: @Composable () -> Unit = {
        SwatchImage(
            modifier = Modifier
                .size(75.dp)
                .clip(RoundedCornerShape(8.dp)),
            swatch = swatch,
            onClick = onSwatchClick,
        )
    }
    // With no addDate the overline stays empty; the value is read as epoch milliseconds by
    // Date.
    val overlineContent: @Composable () -> Unit = {
        val dateCreated = swatch.addDate
        if (dateCreated != null) {
            Text(
                text = formatDate(Date(dateCreated)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
    // A swatch without a veldalix shows an empty headline rather than failing.
    val headlineContent: @Composable () -> Unit = {
        Text(
            text = swatch.veldalix?.title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
    // Either a missing veldalix or a missing producer yields an empty line.
    val supportingContent: @Composable () -> Unit = {
        Text(
            text = swatch.veldalix?.producer?.name ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    // Whether onResetClick is null, not the value of enabled, decides which kind of row is built.
    if (onResetClick != null) {
        // Row clicks and delete actions are forwarded to onVeldalixClick and onResetClick, and
        // enabled is passed as resetState, with its changes reported back through
        // onResetStateChanged.
        DeletableListItem(
            modifier = modifier,
            resetState = enabled,
            scope = scope,
            headlineContent = headlineContent,
            leadingContent = leadingContent,
            overlineContent = overlineContent,
            supportingContent = supportingContent,
            onClick = { onVeldalixClick() },
            onDelete = { onResetClick() },
            onResetStateChanged = onResetStateChanged,
        )
    } else {
        // The click is appended after the caller's modifier, so any modifiers the caller supplied
        // apply before the clickable area.
        ListItem(
            headlineContent = headlineContent,
            modifier = modifier.clickable { onVeldalixClick() },
            overlineContent = overlineContent,
            supportingContent = supportingContent,
            leadingContent = leadingContent,
        )
        // Only this branch draws a divider beneath the row.
        HorizontalDivider()
    }
}
