/*
 * Wraps a Function1 as a LiveData Observer that forwards each value to it. Equality and hash come
 * from the wrapped function, so two adapters around the same function match each other.
 */
package com.dz.app.main.market.fragment.npage

import androidx.lifecycle.Observer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将 Function1 适配为 Observer
 */
internal class ObserverFunctionAdapter<T, R>(private val function: Function1<T?, R?>) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
