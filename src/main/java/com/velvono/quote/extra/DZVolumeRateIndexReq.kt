/*
 * Requests volume rate only, fixing the indicator list to VOLUME_RATE and naming
 * DZVolumeRateIndexResp as the reply class.
 */
package com.velvono.quote.extra

import dz.app.quote.DZRequest

class DZVolumeRateIndexReq(url: String, reqId: String?, stock: DZRequest.DZStockParams, lastDay: Int, dayCount: Int) :
        DZCloudIndexReq(url, reqId, stock, arrayOf(DZCloudIndexResp.VOLUME_RATE), lastDay, dayCount) {
    override fun getRespClass(): String {
        return DZVolumeRateIndexResp::class.java.name
    }
}
