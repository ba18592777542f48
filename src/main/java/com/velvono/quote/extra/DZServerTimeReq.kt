/*
 * Requests the server time with an empty body, and names DZServerTimeResp to parse the reply.
 */
package com.velvono.quote.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

class DZServerTimeReq(url: String, reqId: String?) : DZRequest(url, reqId) {
    override fun getMf(): Int {
        return 0x0000000a
    }

    override fun getSf(): Int {
        return 1
    }

    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper()
    }

    override fun getRespClass(): String {
        return DZServerTimeResp::class.java.name
    }
}
