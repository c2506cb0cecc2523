/*
 * Draws one settings row: a headline, an optional leading icon, a trailing arrow, and a click
 * handler that covers the whole row. The supporting text is never shown beneath the headline. It
 * only replaces a blank headline as a gray hint.
 */
package account.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun AccountListItem(
    headlineText: String,
    imageVector: ImageVector? = null,
    painter: Painter? = null,
    supportingText: String? = null,
    onClick: () -> Unit
){
    ListItem(
        headlineContent = {
            // A blank value shows the hint text instead
            if (headlineText.isBlank() && supportingText != null) {
                Text(
                    text = supportingText,
                    color = Color.Gray
                )
            } else {
                // This branch is also reached when the value is blank and no hint was given, which
                // leaves an empty headline. Long values are cut to one line with an ellipsis.
                Text(
                    text = headlineText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        },
        leadingContent = {
            if (imageVector != null) {
                // The vector icon wins when both are supplied. With neither, the leading slot
                // stays empty.
                Icon(
                    imageVector = imageVector,
                    contentDescription = ""
                )
            } else if (painter != null) {
                Icon(
                    painter = painter,
                    contentDescription = ""
                )
            }
        },
        trailingContent = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null
            )
        },
        modifier = Modifier.clickable(
            onClick = onClick
        )
    )
}
