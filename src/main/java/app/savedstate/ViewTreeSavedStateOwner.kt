package app.savedstate

import android.view.View
import androidx.savedstate.R

/**
 * Returns the first [SavedStateOwner] set on this view or one of its parents.
 */
fun View.findViewTreeSavedStateOwner(): SavedStateOwner? {
    // Walks up the parents until one is not a View. The nearest tagged view wins, and the result
    // is null if none is tagged.
    return generateSequence(this) { it.parent as? View }.mapNotNull {
        it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner
    }.firstOrNull()
}

fun View.setViewTreeSavedStateOwner(owner: SavedStateOwner?) {
    // Passing null clears the tag.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
