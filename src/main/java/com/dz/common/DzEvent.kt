/*
 * Wraps a value so that getEventIfNotHandled returns it once and returns null on every later call.
 */
package com.dz.common

data class DzEvent<T>(private val event: T) {

    var hasBeenHandled = false
        private set

    fun getEventIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            event
        }
    }
}
