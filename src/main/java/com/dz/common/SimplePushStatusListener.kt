/*
 * Default PushStatusListener that only logs each callback's name with the device id under the
 * "PushStatusListener" tag; the codes, messages and registration result it receives are not
 * logged. Being open, it lets subclasses override single callbacks and keep this logging for the
 * rest.
 */
package com.dz.common

import com.dz.app.manager.AppManager
import com.velvono.util.LogUtils

open class SimplePushStatusListener : PushStatusListener {
    override fun alreadyOn() {
        LogUtils.DEBUG.i("PushStatusListener", "alreadyOn()/${AppManager.getDeviceId()}")
    }

    override fun failedOn(code: String?, message: String?) {
        LogUtils.DEBUG.i("PushStatusListener", "failedOn()/${AppManager.getDeviceId()}")
    }

    override fun failedRegister(code: String?, message: String?) {
        LogUtils.DEBUG.i("PushStatusListener", "failedRegister()/${AppManager.getDeviceId()}")
    }

    override fun failedStatus(code: String?, message: String?) {
        LogUtils.DEBUG.i("PushStatusListener", "failedStatus()/${AppManager.getDeviceId()}")
    }

    override fun successOn() {
        LogUtils.DEBUG.i("PushStatusListener", "successOn()/${AppManager.getDeviceId()}")
    }

    override fun successRegister(result: String?) {
        LogUtils.DEBUG.i("PushStatusListener", "successRegister()/${AppManager.getDeviceId()}")
    }

}
