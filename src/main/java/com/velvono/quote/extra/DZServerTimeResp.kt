/*
 * Parses the server time into a single yyyy-MM-dd HH:mm:ss string in dataList. Clearing at the
 * start keeps the list at one entry across repeated parses.
 */
package com.velvono.quote.extra

import com.velvono.util.DateTimeUtils
import dz.app.quote.DZResponse
import org.json.JSONObject

class DZServerTimeResp : DZResponse() {
    val dataList: MutableList<String> = ArrayList()
    override fun parseBody(body: JSONObject?) {
        dataList.clear()
        // A missing body, or a missing or empty time, falls back to DateTimeUtils.getUTCTime in
        // the same pattern.
        body ?: run {
            dataList.add(DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss"))
            return
        }
        val timeStr = body.optString("time")
        if (timeStr.isNullOrEmpty()) {
            dataList.add(DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss"))
            return
        }
        // Reformats an ISO timestamp with milliseconds and a trailing Z. If formatDate returns
        // null, the !! below throws.
        val utcTime = DateTimeUtils.formatDate(timeStr, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss"
        )
        dataList.add(utcTime!!)
    }
}
