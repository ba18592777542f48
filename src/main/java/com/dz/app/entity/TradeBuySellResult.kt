/*
 * Groups the buy and sell records of a trade history query with their date range.
 */
package com.dz.app.entity

data class TradeBuySellResult(
    val details: MutableList<TradeBuySellRecord> = mutableListOf(),
    val startTime: Long = 0,//日期范围起始日期
    val endTime: Long = 0,//日期范围结束日期
    val orderTime: Long = 0,
    val showOrderTime: String = "",
    val timeGranularity:String ="",//时间颗粒度
)
