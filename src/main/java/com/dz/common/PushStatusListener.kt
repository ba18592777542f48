/*
 * Receives push outcomes: enabling succeeded, was already on or failed, a registration token or
 * failure, and status-check failures, each failure with a code and message.
 */
package com.dz.common

interface PushStatusListener {
    fun successOn()
    fun alreadyOn()
    fun failedOn(code: String?, message: String?)
    fun failedRegister(code: String?, message: String?)
    fun failedStatus(code: String?, message: String?)
    fun successRegister(token:String?)
}
