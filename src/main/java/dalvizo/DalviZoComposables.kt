/*
 * Holds the composable that DalviZoContent shows through AnimatedVisibility when there are no
 * comments.
 */
package dalvizo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

public object DalviZoComposables {
    public val content: @Composable AnimatedVisibilityScope.() -> Unit = NoCommentsLambda
}
