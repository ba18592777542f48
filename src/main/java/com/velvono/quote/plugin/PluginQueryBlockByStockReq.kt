/*
 * Builds the request for the blocks related to one stock. The body sends Market, Code, Type and
 * Level, where Level defaults to 0, under REQ_TYPE_QUERY_BLOCK_BY_STOCK.
 */
package com.velvono.quote.plugin

import dz.app.quote.DZJSONParamsWrapper

class PluginQueryBlockByStockReq(
    url: String, // 服务器地址
    private var reqId: Int,     // 请求Id
    private var market: Int,    // 市场
    private var code: String,   // 代码
    private var type: Int,
    private var level: Int = 0
) : PluginRequest(url) {

    override fun getReqType(): Int = REQ_TYPE_QUERY_BLOCK_BY_STOCK

    override fun getIntReqId(): Int = reqId

    override fun getBody(): DZJSONParamsWrapper = DZJSONParamsWrapper().apply {
        put("Market",   market)
        put("Code",     code)
        put("Type",     type)
        put("Level",    level)
    }
}
