/*
 * Defines the app's extra colour set, one light instance of it, and a composition local that
 * carries the set down the tree; appColors() reads whichever set the nearest provider supplied.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's own colours beside Material's colour scheme. AppTheme provides them; appColors() reads
 * the current ones.
 */
@Immutable
class AppColors(
    val primary: Color,
    val onPrimary: Color,
    val container: Color,
    val onContainer: Color,
    val card: Color,
    val separator: Color,
    val surface: Color,
    val iconTint: Color,
    val defaultIcon: Color,
    val placeholderIcon: Color,
    val imageBackground: Color,
    val swatchBackground: Color,
)

/**
 * This is the only set defined here, and it is also the local's default, so any screen without a
 * provider gets these values.
 */
val LightAppColors = AppColors(
    primary = Color(0xFF8A1D5C),
    onPrimary = Color.White,
    container = Color(0xFFF8DCEA),
    onContainer = Color(0xFF3A0724),
    card = Color.White,
    separator = Color(0xFFE0DCDE),
    surface = Color(0xFFEEECEC),
    iconTint = Color(0xFF8E8B8C),
    defaultIcon = Color(0xFF5F5B5D),
    placeholderIcon = Color(0xFFB5B1B3),
    imageBackground = Color(0xFFEEECEC),
    swatchBackground = Color(0xFFEEECEC),
)

/** Outside AppTheme the light colours apply. */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }

/**
 * Marked ReadOnlyComposable because it only reads the local, so it adds no group of its own to the
 * composition.
 */
@Composable
@ReadOnlyComposable
fun appColors(): AppColors = LocalAppColors.current
