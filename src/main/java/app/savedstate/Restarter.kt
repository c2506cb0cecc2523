package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Controls the [SavedStateRegistry] of a [SavedStateOwner]: attaches it to the
 * owner's lifecycle and lets it restore and save its state.
 */
class Restarter private constructor(private val owner: SavedStateOwner) {

    /**
     * The registry controlled by this Restarter.
     */
    val savedStateRegistry = SavedStateRegistry()
    private var registered = false

    fun performAttach() {
        val lifecycle = owner.lifecycle
        // Attaching works only while the owner's lifecycle is still INITIALIZED. Any later state
        // throws IllegalStateException here, before anything is attached.
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            ("Restarter "
                    + "must be created only during owner's initialization stage")
        }

        lifecycle.a(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        // This is set only after both steps succeed, so a failed check leaves performRestore free
        // to try attaching again.
        registered = true
    }

    /**
     * Restores the registry from a previously saved state,
     * attaching first if that has not happened yet.
     *
     * @param state a previously retrieved state
     *
     * @see .performSave
     */
    fun performRestore(state: Bundle?) {
        // Attaches on first use, so a restore without an earlier performAttach still attaches.
        if (!registered) {
            performAttach()
        }
        val lc = owner.lifecycle
        // Restore must come before STARTED. INITIALIZED and CREATED pass; STARTED and RESUMED
        // throw.
        check(!lc.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            ("performRestore cannot be called when owner is "
                    + lc.currentState)
        }
        savedStateRegistry.performRestore(state)
    }

    /**
     * Lets the registry save its own state.
     *
     * @param outBundle the out bundle
     * @see .performRestore
     */
    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }

    companion object RestarterFactory {
        @JvmStatic
        fun create(owner: SavedStateOwner): Restarter {
            // This is the only way to build a Restarter, since the constructor is private.
            return Restarter(owner)
        }
    }

}
