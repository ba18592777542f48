/*
 * Works out the next request time for chart data as a string in the yyyy-MM-dd HH:mm:ss pattern.
 * For klineType 10 it looks up the market's trade-day list and returns the entry after the
 * matching day. For other types, or when no entry matches, it adds offset milliseconds to the
 * parsed time. A time that cannot be parsed falls back to the current clock, shifted by the market
 * time zone, plus offset.
 */
package com.velvono.quote.chart.presenter

import com.velvono.quote.MarketUtils
import com.velvono.util.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RequestTimeHandler constructor(private val marketId: Int) {

    private fun getLongTime(time: String): Long {
        return try {
            // Parse failures and null results both become -1, which callers use as the
            // "unparsable" marker.
            SimpleDateFormat(FULL_TIME_PATTERN, Locale.getDefault()).parse(time)?.time ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Without market info or a match, this falls back to time plus offset milliseconds; an
     * unparsable time restarts from the shifted current clock.
     */
    private fun getNextTradeDayImpl(time: String, offset: Long): String {
        val info = MarketUtils.get(marketId) ?: return getOffsetTime(time, offset)
        try {
            // Keeps only the text before the first space, so a value that carries a time of day is
            // compared by its day alone.
            val timeIn = if (time.indexOf(" ") == -1) time else time.substring(0, time.indexOf(" "))
            var index = 0
            info.tradeTimeList.forEach {
                // index is raised before the comparison, so on a match it already points at the
                // following entry. A match on the last entry indexes past the end, and the catch
                // then hands over to the offset path.
                index++
                if (it == timeIn) {
                    // 返回匹配项之后的下一个交易日
                    return info.tradeTimeList[index]
                }
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.d(TAG, "获取下一个交易日异常，原因是：$e")
        }
        return getOffsetTime(time, offset)
    }

    private fun getOffsetTime(time: String, offset: Long): String {
        val last = getLongTime(time)
        // When formatting fails, the input string is returned unchanged.
        return if (last == -1L) getCurrentGMTTimeOffset(offset) else getStringTime(last + offset) ?: time
    }

    private fun getStringTime(time: Long): String? {
        return try {
            SimpleDateFormat(FULL_TIME_PATTERN, Locale.getDefault()).format(Date(time))
        } catch (e: Exception) {
            null
        }
    }

    fun getCurrentGMTTimeOffset(offset: Long): String {
        val format = SimpleDateFormat(FULL_TIME_PATTERN, Locale.getDefault())
        // Subtracts the market time zone given in hours; for example, a zone of 8 moves the clock
        // back 8 × 3600000 = 28800000 ms before offset is added.
        val current = System.currentTimeMillis() - MarketUtils.getTimeZone().toLong() * 3600000
        return format.format(Date(current + offset))
    }

    fun getNewTimeBy(klineType: Int, time: String, offset: Long): String {
        return if (klineType == 10) {
            getNextTradeDayImpl(time, offset)
        } else {
            val last = getLongTime(time)
            if (last == -1L) {
                getCurrentGMTTimeOffset(offset)
            } else {
                getStringTime(last + offset) ?: time
            }
        }
    }


    companion object {
        private const val TAG = "RequestTimeHandler"
        const val FULL_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    }
}
