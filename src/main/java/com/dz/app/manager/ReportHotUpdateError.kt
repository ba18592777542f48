/*
 * Passes the given error text unchanged to the optional callback, if present.
 */
package com.dz.app.manager

private fun reportHotUpdateError(onResult: ((String) -> Unit)?, error: String) {
    onResult?.invoke(error)
}
