package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import theme.LightAppColors
import theme.LocalAppColors

private val LightColorScheme = lightColorScheme(
    primary = LightAppColors.primary,
    onPrimary = LightAppColors.onPrimary,
    primaryContainer = LightAppColors.container,
    onPrimaryContainer = LightAppColors.onContainer,
)

/**
 * The app's Material theme; it also provides the app's own colours read through appColors().
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppColors provides LightAppColors) {
        MaterialTheme(colorScheme = LightColorScheme, content = content)
    }
}

/** The two text styles the screens name: running text and a heading. */
@Immutable
class AppTypography(val body: TextStyle, val heading: TextStyle)

/** Taken from the current Material typography, so it follows the theme. */
@Composable
@ReadOnlyComposable
fun appTypography(): AppTypography = AppTypography(
    body = MaterialTheme.typography.bodyLarge,
    heading = MaterialTheme.typography.titleLarge,
)
