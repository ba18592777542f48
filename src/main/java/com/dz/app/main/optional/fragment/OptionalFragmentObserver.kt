/*
 * Adapts a Kotlin function to a LiveData Observer whose equality and hash follow the wrapped
 * function. Two wrappers of the same function therefore match, so a fresh wrapper can find an
 * observer already registered with that function.
 */
package com.dz.app.main.optional.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class OptionalFragmentObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Equal only to observers that also expose a function delegate and wrap an equal
            // function.
            getFunctionDelegate() == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
