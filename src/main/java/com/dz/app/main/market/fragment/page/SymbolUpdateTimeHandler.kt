/*
 * Formats quote update times for display after shifting them by a market time-zone offset, with
 * Hong Kong auction times pinned to 09:30:00.
 */
package com.dz.app.main.market.fragment.page

import com.dz.app.main.market.util.Stocks
import com.velvono.util.DateTimeUtils

class SymbolUpdateTimeHandler {

    private fun getDateTime(currTime: Long, marketId: Int?): String {
        val time930 = getStartEndTime(currTime, "09:20:00")
        val time940 = getStartEndTime(currTime, "09:30:00")
        if (marketId != null) {
            // For a Hong Kong market, any time from 09:20:00 to 09:30:00 inclusive shows as
            // 09:30:00; e.g. 09:25:10 becomes MM/dd 09:30:00 of that day.
            if (Stocks.isHKMarket(marketId)) {
                //港股竞价阶段数据 介于9:20:00和9:30:00之间时候显示为9:30:00
                return if (time930 <= currTime && currTime <= time940) {
                    DateTimeUtils.getTime(time940, "MM/dd HH:mm:ss")!!
                } else {
                    DateTimeUtils.getTime(currTime, "MM/dd HH:mm:ss")!!
                }
            }
        }
        return DateTimeUtils.getTime(currTime, "MM/dd HH:mm:ss")!!
    }

    private fun getStartEndTime(currTime: Long, hmsTime:String): Long {
        // Integer division drops the time of day, flooring to a multiple of 86,400,000 ms; that
        // date is then joined with hmsTime and parsed back to milliseconds.
        val date = DateTimeUtils.getTime(currTime/86400000L * 86400000L, "yyyy-MM-dd")
        return DateTimeUtils.getTime(date + " " + hmsTime)
    }

    fun getGMT8Time(time:String?, marketId:Int?):String{
        // A null or empty time falls back to the current UTC time; the offset from getTimeZone
        // counts hours, so it is multiplied by 3,600,000 ms.
        val longTime = (if (time.isNullOrEmpty()){
                DateTimeUtils.getLongUTCTime()
            } else {
                DateTimeUtils.getTime(time, "yyyy-MM-dd HH:mm:ss.SSSSSS")
            }) + DateTimeUtils.getTimeZone(Stocks.isUSMarket(marketId?:-1))*3600000
        return getDateTime(longTime, marketId)
    }
}
