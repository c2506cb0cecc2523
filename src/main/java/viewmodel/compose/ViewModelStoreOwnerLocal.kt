package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

/** CompositionLocal containing the current [ViewModelStoreOwner]. */
object ViewModelStoreOwnerLocal {

    /** Composition local holding an explicitly provided [ViewModelStoreOwner]; `null` by default. */
    private val defaultOwnerLocal = compositionLocalOf<ViewModelStoreOwner?> { null }

    /** Current [ViewModelStoreOwner] value if exists or `null`. */
    val current: ViewModelStoreOwner?
        @Composable
        get() {
            // An explicitly provided owner always takes precedence over the view tree.
            val current = defaultOwnerLocal.current

            // The view tree is consulted only when nothing was provided, and it may also yield
            // null.
            return current ?: findViewTreeViewModelStoreOwner()
        }

    /**
     * Associates a [ViewModelStoreOwnerLocal] key to a value in a call to CompositionLocalProvider.
     */
    fun provides(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> =
        defaultOwnerLocal.provides(viewModelStoreOwner)
}
