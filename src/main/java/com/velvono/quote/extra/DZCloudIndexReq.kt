/*
 * Builds the body of a cloud indicator query for one stock: exchange, code, the indicator names,
 * and a day window. The reply class is DZCloudIndexResp, and subclasses such as
 * DZVolumeRateIndexReq override that choice.
 */
package com.velvono.quote.extra

import com.velvono.quote.Fields
import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import org.json.JSONArray

open class DZCloudIndexReq(url: String, reqId: String?, private val stock: DZRequest.DZStockParams,
                           private val indexes: Array<String> = arrayOf(DZCloudIndexResp.VOLUME_RATE),
                           private val lastDay: Int = 0, private val dayCount: Int = 1) : DZRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        // The market id is mapped through Fields.toBigMarket before being sent as exchange_id.
        wrapper.put("exchange_id", Fields.toBigMarket(stock.market_id))
        wrapper.put("code", stock.code)
        val array = JSONArray()
        indexes.forEach { array.put(it) }
        wrapper.put("indexs", array)
        // A negative lastDay is sent as 0, and a dayCount of zero or less is sent as 1. For
        // example, lastDay -3 and dayCount 0 become last_day 0 and day_count 1.
        wrapper.put("last_day", if (lastDay >= 0) lastDay else 0)
        wrapper.put("day_count", if (dayCount <= 0) 1 else dayCount)
        return wrapper
    }

    override fun getMf(): Int {
        return 108
    }

    override fun getSf(): Int {
        return 1
    }

    override fun getRespClass(): String {
        return DZCloudIndexResp::class.java.name
    }
}
