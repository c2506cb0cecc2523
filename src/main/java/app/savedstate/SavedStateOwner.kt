/*
 * Marks a lifecycle owner that also exposes an androidx saved state registry.
 */
package app.savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
