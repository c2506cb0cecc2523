/*
 * Draws the welcome screen as a full-size column over a primary-to-tertiary linear gradient, with
 * two AnimatedVisibility blocks driven by remembered booleans. Both flags start false, so the
 * first frame shows only the background. The LaunchedEffect then sets them, and the logo block
 * fades in while the connecting text slides in vertically.
 */
package app.welcome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/**
 * Root welcome screen with gradient background and animated intro content.
 * Shows logo, welcome text and server connection status, animated in on first composition.
 */
@Composable
fun WelcomeScreen() {
    val brush = Brush.linearGradient(
        listOf(
            MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.tertiary
        )
    )
    // The flags are only remembered, not saved, so a recreated screen starts from false again and
    // replays the intro animation.
    var showConnecting by remember { mutableStateOf(false) }
    var showWelcome by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().background(brush),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(
            visible = showWelcome,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column {
                // The logo is fixed at 350 dp square regardless of screen size.
                Image(
                    painter = painterResource(R.drawable.intro_logo),
                    contentDescription = stringResource(R.string.content_logo),
                    modifier = Modifier.size(350.dp)
                )
                // The style comes from a new default Typography instance, not from
                // MaterialTheme.typography.
                Text(
                    text = stringResource(R.string.welcome_to_zentelix),
                    modifier = Modifier.padding(bottom = 32.dp),
                    color = Color.White,
                    style = Typography().headlineSmall
                )
            }
        }
        AnimatedVisibility(
            visible = showConnecting,
            enter = slideInVertically(),
            exit = slideOutVertically()
        ) {
            Text(
                text = stringResource(R.string.connecting_to_server),
                color = Color.White
            )
        }
    }
    // Keyed on Unit, the effect runs once when the screen enters composition; both flags change in
    // the same frame, so the two animations start together.
    LaunchedEffect(Unit) {
        showConnecting = true
        showWelcome = true
    }
}
