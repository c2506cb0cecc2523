/*
 * Draws the auto-mirrored back arrow icon and is called like a function through its operator
 * invoke.
 */
package app.ui.notecomment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Back arrow icon
internal object EditCommentNoteLambda1 {
    @Composable
    operator fun invoke() {
        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
