/*
 * Base class for a back handler. Subclasses must handle the back press and may react to a
 * gesture's start, progress or cancel; registered Cancellables can all be cancelled at once.
 */
package app.backevent

import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackPressedCallback(
    enabled: Boolean
) {

    var enabledChangedListener: (() -> Unit)? = null

    var enabled: Boolean = enabled
        set(value) {
            field = value
            // Runs after the field is set, so the listener sees the new value, and runs even when
            // the value is unchanged.
            enabledChangedListener?.invoke()
        }

    /**
     * cancelAllCancellables walks a snapshot, so adds or removes during that loop do not throw.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    abstract fun onBackPressed()

    open fun onBackStarted(backEvent: BackEventCompat) {
    }

    open fun onBackProgressed(backEvent: BackEventCompat) {
    }

    open fun onBackCancelled() {
    }

    fun cancelAllCancellables() {
        cancellables.iterator().forEach { it.cancel() }
    }

    fun addCancellable(cancellable: Cancellable) {
        cancellables += cancellable
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables -= cancellable
    }
}
