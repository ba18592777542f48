/*
 * Builds the up/down event request sent with request type 1260. getBody collects Code, Market and
 * Type, and toSendData wraps that data with ReqType and ReqID into a JSON string.
 */
package com.velvono.quote.entity

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import org.json.JSONObject

class UpDowEvenRequest(var url: String, var code: String? = null, var market: String? = "999", var type: String? = "0") : DZRequest(url) {

    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper().apply {
            put("Code", code) // 证券代码
            put("Market", market) // 市场选择
            put("Type", type)
        }
    }


    override fun toSendData(): String {
        val root = DZJSONParamsWrapper().apply {

            put("ReqType", sf.toString())
            put("ReqID", "100")
            // An empty JSONObject stands in when the body wrapper yields null, so Data is always
            // present.
            put("Data", body.get() ?: JSONObject())
        }.get()

        return root.toString()
    }

    override fun getSf(): Int = 1260
}
