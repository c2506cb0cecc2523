package date.note.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Composable lambdas of [LorreTraScreen] that capture nothing and are created only once.
 */
object LorreTraScreenSingletons {
    /** Icon shown inside the action button. */
    val lambda_1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
    }

    /** Empty title of the date picker. */
    val lambda_2: @Composable () -> Unit = {
        // Nothing is emitted, so the picker's title stays empty.
    }
}
