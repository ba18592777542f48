/*
 * Extends the trend request by adding thumb (default 0) to the inherited body. The reply is still
 * parsed by the class registered under the DZQuoteTrendReq name.
 */
package com.velvono.quote.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.model.DZQuoteTrendReq
import dz.app.quote.model.DZReqResp

class QuoteTrendReq(val url: String, val reqId: String?, val fields: List<String>?, val marketId: Int, val code: String, val lastDay: String?, val dayCount: Int, val thumb: Int = 0) :
        DZQuoteTrendReq(url, reqId, fields, marketId, code, lastDay, dayCount) {

    override fun getBody(): DZJSONParamsWrapper? {
        // apply adds thumb to the body built by the superclass and returns that same body.
        return super.getBody().apply {
            put("thumb", thumb)
        }
    }

    override fun getRespClass(): String? {
        return DZReqResp.getRespClassName("DZQuoteTrendReq")
    }
}
