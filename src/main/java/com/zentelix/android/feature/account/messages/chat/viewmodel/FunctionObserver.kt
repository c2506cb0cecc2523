package com.zentelix.android.feature.account.messages.chat.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import app.veldalix.data.User

/**
 * Observer that forwards every value to [function] and is equal to any other
 * adapter wrapping the same function.
 */
internal class FunctionObserver(private val function: (User?) -> Unit) :
    Observer<User?>,
    FunctionAdapter {
    override fun onChanged(value: User?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter wrapping the same function, so LiveData
     * can find it via another adapter of that function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    /**
     * Hashes only the function, consistent with equals.
     */
    override fun hashCode() = function.hashCode()
}
