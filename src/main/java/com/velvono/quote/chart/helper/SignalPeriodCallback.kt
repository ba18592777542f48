/*
 * Callback that reports a newly chosen period as a start string and an end string.
 */
package com.velvono.quote.chart.helper

interface SignalPeriodCallback {
    fun onPeriodChanged(start: String, end: String)
}
