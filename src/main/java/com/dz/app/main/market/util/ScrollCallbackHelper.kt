/*
 * Keeps one shared, duplicate-free list of Callback objects plus scroll state fields that callers
 * read and set directly; adding an existing callback or removing an absent one does nothing.
 */
package com.dz.app.main.market.util

import com.velvono.common.Callback

object ScrollCallbackHelper {
    val callbackList: MutableList<Callback> = mutableListOf()

    var isScrolling = false

    var scrollViewTop = 0

    var scrollViewBottom = 0

    fun addCallback(callback: Callback) {
        if (!callbackList.contains(callback)) {
            callbackList.add(callback)
        }
    }

    fun removeAll() {
        callbackList.clear()
    }

    fun removeCallback(callback: Callback) {
        if (callbackList.contains(callback)) {
            callbackList.remove(callback)
        }
    }

}
