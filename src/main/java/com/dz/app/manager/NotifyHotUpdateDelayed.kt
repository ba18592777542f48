/*
 * Waits one second, then invokes the optional callback with an empty string.
 */
package com.dz.app.manager

import kotlinx.coroutines.delay

suspend fun notifyHotUpdateDelayed(onResult: ((String) -> Unit)?) {
    delay(1000)
    onResult?.invoke("")
}
