/*
 * Holds the two icon lambdas that UserInputText uses as IconButton content: an add icon for
 * attaching an image, and a send icon that mirrors in right-to-left layouts.
 */
package app.chat.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Each lambda is created once as a property value, so every composition reuses the same instance.
 */
object ComposableSingletonsUserInputText {
    // Content of the add-image button
    val addImageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null
        )
    }

    // Content of the send button
    val sendIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Default.Send,
            contentDescription = null
        )
    }
}
