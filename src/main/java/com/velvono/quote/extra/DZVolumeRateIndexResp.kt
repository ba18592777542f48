/*
 * Each access to parser builds a new VolumeRateParser for market id -1, so every row carries those
 * stock values. afterParsingBody then replaces dataList with the parser's rows.
 */
package com.velvono.quote.extra

import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewVolumeRate

class DZVolumeRateIndexResp : DZCloudIndexResp<ViewVolumeRate>() {
    val dataList: MutableList<ViewVolumeRate> = ArrayList()

    override fun afterParsingBody(parser: CloudIndexParser<ViewVolumeRate>) {
        dataList.clear()
        dataList.addAll(parser.dataList)
    }

    override val parser: CloudIndexParser<ViewVolumeRate>
        get() = VolumeRateParser(ViewSimpleStock.create(-1, ""))
}
