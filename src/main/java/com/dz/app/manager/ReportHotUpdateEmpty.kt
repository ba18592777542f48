/*
 * Invokes the optional callback at once with an empty string, if present.
 */
package com.dz.app.manager

suspend fun reportHotUpdateEmpty(onResult: ((String) -> Unit)?) {
    onResult?.invoke("")
}
