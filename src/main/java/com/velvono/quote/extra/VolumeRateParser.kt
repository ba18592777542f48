/*
 * Reads the volume_rate table from a cloud indicator body into ViewVolumeRate rows tagged with the
 * constructor's stock. Row 0 is a header. Each later row supplies a long at position 0 and a
 * double at position 1, with the remaining two values set to NaN. setResult stores the code and
 * message, but parse never reads them.
 */
package com.velvono.quote.extra

import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewVolumeRate
import org.json.JSONObject

class VolumeRateParser(val stock: ViewSimpleStock) : CloudIndexParser<ViewVolumeRate> {
    override val dataList: MutableList<ViewVolumeRate> = ArrayList()
    private var code = 0
    private var message: String? = null
    override fun parse(body: JSONObject?) {
        if (body == null) return

        val volumeRateArr = body.optJSONArray(DZCloudIndexResp.VOLUME_RATE) ?: return
        val length = volumeRateArr.length()
        // A lone header row returns before clearing, so dataList keeps rows from an earlier parse.
        // An empty array (length 0) clears the list and adds nothing.
        if (length == 1) return
        dataList.clear()
        // index 0 holds the column header row
        for (i in 1 until length) {
            val volumeRateObj = volumeRateArr.optJSONArray(i)
            val vr = ViewVolumeRate.create(stock.marketId, stock.code, volumeRateObj.optLong(0), volumeRateObj.optDouble(1), java.lang.Double.NaN, java.lang.Double.NaN)
            dataList.add(vr)
        }
    }

    override fun setResult(code: Int, msg: String?) {
        this.code = code
        message = msg
    }

}
