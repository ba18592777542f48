/*
 * Wraps a one-shot quote response for plugins. Arriving data is parsed into the supplied response.
 * That response then goes, with its code and message, to the optional callback and to the log. An
 * open event reaches the callback with no response and the OPEN code.
 */
package com.velvono.quote.plugin

import com.velvono.common.TCallback
import com.velvono.util.LogUtils
import dz.app.quote.DZResponseOnceAdapter
import dz.app.quote.DZUnknownResp

open class PluginResponseOnceAdapter<T : PluginResponse>(
    reqId: Int,
    private val pluginResponse: T,
    private val callback: TCallback<T>? = null,
) : DZResponseOnceAdapter<DZUnknownResp>(reqId.toString()) {

    companion object {
        const val OPEN = -2022
    }

    override fun onOpen(message: String?) {
        callback?.nextStep(null, OPEN, message)
    }

    override fun onNewDataReceived(response: DZUnknownResp) {
        try {
            pluginResponse.parse(response.sourceObject)
        } catch (e: Exception) {
            // A parse failure still reaches the callback, marked by code -2018 and the exception
            // text.
            pluginResponse.code = -2018
            pluginResponse.message = e.toString()
        }
        callback?.nextStep(pluginResponse, pluginResponse.code, pluginResponse.message)
        LogUtils.DEBUG.i(
            "插件",
            "${pluginResponse.code}, ${pluginResponse.message}, ${pluginResponse.getReqType()}, " +
                    "接收到插件数据：${response.sourceObject}"
        )
    }
}
