/*
 * Base class for plugin requests. Subclasses supply a request type, an integer id and a body.
 * getSf reuses the request type, while getMf is fixed and final.
 */
package com.velvono.quote.plugin

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import org.json.JSONObject

abstract class PluginRequest(url: String) : DZRequest(url) {
    companion object {
        /**
         * 获取热门股票请求类型
         */
        const val REQ_TYPE_QUERY_HOT_STOCK = 1278

        /**
         * 根据股票代码查询相关板块
         */
        const val REQ_TYPE_QUERY_BLOCK_BY_STOCK = 1253

        /**
         * 请求板块排序
         */
        const val REQ_TYPE_BLOCK_SORT = 1203

        /**
         * 根据股票查询趋势指标
         */
        const val REQ_TYPE_QUERY_TREND_INDEX_BY_STOCK = 1402
    }

    /**
     * 获取请求对应的返回类型Class全名
     */
    override fun getRespClass(): String = ""

    final override fun getMf(): Int = 1024

    override fun getSf(): Int = getReqType()

    abstract fun getReqType(): Int

    abstract fun getIntReqId(): Int

    /**
     * Wraps the request into one JSON object with ReqType, ReqID and Data, and sends an empty
     * object as Data when getBody gives null.
     */
    final override fun toSendData(): String = DZJSONParamsWrapper().apply {
        put("ReqType", getReqType())
        put("ReqID", getIntReqId())
        put("Data", getBody()?.get() ?: JSONObject())
    }.get().toString()
}
