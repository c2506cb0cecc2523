/*
 * Draws a 36 dp circular icon button that sits below the status bar and passes taps to the
 * caller's onClick. The background and icon tint default to the primary and onPrimary colours from
 * appColors(), and enabled is passed straight through to IconButton.
 */
package veldalix.card.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.appColors

@Composable
fun ProfileButton(
    @DrawableRes iconId: Int,
    enabled: Boolean = true,
    backgroundColor: Color = appColors().primary,
    iconColor: Color = appColors().onPrimary,
    onClick: () -> Unit
) {
    // Modifier order matters here: statusBarsPadding comes first, so the inset adds space outside
    // the button, and the circular background is applied after size, so it fills only the 36 dp
    // area and not the padding.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .statusBarsPadding()
            .size(36.dp)
            .background(
                color = backgroundColor,
                shape = CircleShape
            ),
        enabled = enabled
    ) {
        // With a null contentDescription, accessibility services get no label for this icon.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            tint = iconColor
        )
    }
}
