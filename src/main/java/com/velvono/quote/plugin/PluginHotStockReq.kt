/*
 * Builds a request of type 1278 whose JSON body sends an ID and a count; the companion holds the
 * type codes used as the default ID.
 */
package com.velvono.quote.plugin

import dz.app.quote.DZJSONParamsWrapper

/**请求热门股票列表*/
class PluginHotStockReq(url: String, var reqIntId: Int, var ID: String?, var count: Int) : PluginRequest(url) {

    override fun getReqType() = 1278

    override fun getIntReqId() = reqIntId

    override fun getBody(): DZJSONParamsWrapper {
        val wrap = DZJSONParamsWrapper()
        // With a null ID the body gets a list of HK_TYPE, US_TYPE, HSHK_TYPE and HS_TYPE, but not
        // FUND_TYPE; otherwise the single ID string is sent.
        wrap.put("ID", if (ID == null) arrayListOf(HK_TYPE, US_TYPE, HSHK_TYPE, HS_TYPE) else ID!!)
        wrap.put("Count", count)
        return wrap
    }

    companion object {
        /**基金*/
        const val FUND_TYPE = "20230727"

        /**港股*/
        const val HK_TYPE = "1999"

        /**美股*/
        const val US_TYPE = "43000"

        /**沪股通+深股通*/
        const val HSHK_TYPE = "8400,8500"

        /**沪深A股*/
        const val HS_TYPE = "2000"
    }
}
