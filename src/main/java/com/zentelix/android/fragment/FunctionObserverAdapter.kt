/*
 * Wraps a function as a LiveData Observer, passing each changed value to it.
 */
package com.zentelix.android.fragment

import androidx.lifecycle.Observer
import bl.l_2
import cl.j_2
import pk.c_2

/*
 * Observer that passes each value on to a function
 */
internal class FunctionObserverAdapter(private val function: l_2) : Observer<Any?>, j_2 {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun a(): c_2<*> = function

    /**
     * Two adapters are equal when a() returns equal functions; hashCode hashes that same function
     * so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is j_2 && a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }
}
