/*
 * Base class for plugin responses. parseBaseData copies Status, Msg, ReqType, ServerTime and ReqID
 * from the reply envelope into the inherited fields, and the body is read from the Data key.
 */
package com.velvono.quote.plugin

import com.velvono.util.LogUtils
import dz.app.quote.DZResponse
import org.json.JSONObject

abstract class PluginResponse : DZResponse() {
    /**
     * 获取Body json对象的key
     */
    final override fun getBodyKey(): String {
        return "Data"
    }

    override fun parseBaseData(data: JSONObject?) {
        // When data is null, code and sf take the sentinel values below, message and session
        // become null, and reqid becomes "0".
        code = data?.optInt("Status") ?: NONE_STATUS
        message = data?.optString("Msg")
        sf = data?.optInt("ReqType") ?: UnknownReq
        session = data?.optString("ServerTime")
        serverTime   = data?.optString("ServerTime") ?: ""
        mf = 1024
        reqid = data?.optInt("ReqID")?.toString() ?: "0"

        LogUtils.DEBUG.d("插件", "$code, $message, $mf, $sf, $reqid")
    }

    open var serverTime = ""

    fun getReqType(): Int {
        return sf
    }

    companion object {
        const val NONE_STATUS = -10000
        const val UnknownReq = -10001
    }
}
