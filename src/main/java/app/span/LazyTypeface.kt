package app.span

import android.graphics.Typeface
import r2.r3_2

internal class LazyTypeface(
    private val supplier: r3_2<Any?>,
    private val parent: LazyTypeface?,
) {
    // Value resolved when this tracker was created.
    private val initial: Any? = supplier.value

    val typeface: Typeface
        get() = initial as Typeface

    /** True when the supplier no longer holds the initial value, or the parent has changed. */
    fun isChanged(): Boolean {
        // Compares by identity, so an equal but new value counts as changed; parent changes
        // propagate down.
        if (supplier.value === initial && (parent == null || !parent.isChanged())) {
            return false
        }
        return true
    }
}
