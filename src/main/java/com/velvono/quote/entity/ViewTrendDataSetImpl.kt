/*
 * Serves one day item of a DZQuoteTrend as a ViewTrendDataSet. Identity and previous-day figures
 * come from the shared parent, and the trend points come from the day item.
 */
package com.velvono.quote.entity

import com.velvono.util.UIUtils

import dz.app.quote.bean.DZQuoteTrend

/**
 * ViewTrendDataSet的实现类
 * 来自 {@link DZQuoteTrend}
 */
class ViewTrendDataSetImpl(val set: DZQuoteTrend, private val daySet: DZQuoteTrend.DZQuoteTrendDayItem) : ViewTrendDataSet {
    override val code get() = set.code
    override val exchangeId get() = idType
    /**
     * Integer division keeps the thousands part, so a market_id of 12345 gives 12; exchangeId
     * returns the same value.
     */
    override val idType get() = set.market_id/1000
    override fun getKey(): String {
        return UIUtils.getKey(marketId, code)
    }

    override val marketId get() = set.market_id

    override fun getPrevClose() = set.prev_close

    override fun getPrevReferPrice() = set.prev_refer_price

    override fun getPrevSettle() = set.prev_settle

    override fun getTime() = set.time

    /**
     * Converts the day's points on the first call and keeps them in list, which later calls
     * return. When the day has no points, the result is empty and nothing is cached, so the
     * conversion repeats on each call.
     */
    override fun getTrendDataList(): List<ViewTrendData> {
        val dataList = daySet.dataList
        if (list.isNotEmpty()) {
            return list
        }
        val newList = create(dataList)
        list.clear()
        list.addAll(newList)
        return newList
    }

    private fun create(list: List<DZQuoteTrend.DZQuoteTrendItem>?): List<ViewTrendData> {
        return list?.map {
            ViewTrendData.create(it)
        }?: emptyList()
    }

    override fun getTrendDataTradeDay() = daySet.day.toString()

    private val list: MutableList<ViewTrendData> = mutableListOf()
}
