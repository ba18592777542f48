/*
 * Parses trend-index replies. parseBody first clears the held list, then turns each entry of the
 * "Body" array into a ViewVolumeRate. Every entry is tagged with the reply's top-level Market and
 * Code, and dataList exposes the same list instance to callers.
 */
package com.velvono.quote.plugin

import com.velvono.quote.entity.ViewVolumeRate
import com.velvono.util.JsonUtil
import org.json.JSONObject

class PluginQueryTrendIndexResp: PluginResponse() {

    data class TrendIndex(
        /**
         * 时间
         */
        var Time: Long? = 0,

        /**
         * 量比
         */
        var VolumeRate: Double? = Double.NaN,

        /**
         * 买量总和
         */
        var BuyVolumeSum : Double? = Double.NaN,

        /**
         * 卖量总和
         */
        var SellVolumeSum: Double? = Double.NaN
    ) {
        /**
         * Shows only Time and VolumeRate; the buy and sell sums are left out.
         */
        override fun toString(): String {
            return "[$Time, $VolumeRate]"
        }
    }

    private fun parseBodyImpl(response: JSONObject) {
        // Cleared before anything else, so each reply replaces the earlier points, and a reply
        // without "Body" leaves the list empty.
        mutableDataList.clear()

        // With org.json, a missing Market reads as 0 and a missing Code reads as an empty string.
        val market = response.optInt("Market")
        val code = response.optString("Code")
        val body = response.optJSONArray("Body")
        if (body != null) {
            JsonUtil.jsonToBeanList(body, TrendIndex::class.java).forEach {
                // Null fields fall back to defaults: an entry with only VolumeRate 1.5 yields time
                // 0, rate 1.5 and NaN for both volume sums.
                val time = it.Time ?: 0L
                val volumeRate = it.VolumeRate ?: Double.NaN
                val buyVolumeSum = it.BuyVolumeSum ?: Double.NaN
                val sellVolumeSum = it.SellVolumeSum ?: Double.NaN
                mutableDataList.add(
                    ViewVolumeRate.create(
                        market,
                        code!!,
                        time,
                        volumeRate,
                        buyVolumeSum,
                        sellVolumeSum
                    )
                )
            }
        }
    }

    override fun parseBody(response: JSONObject) {
        parseBodyImpl(response)
    }

    private val mutableDataList = arrayListOf<ViewVolumeRate>()

    val dataList: List<ViewVolumeRate>
        get() = mutableDataList

}
