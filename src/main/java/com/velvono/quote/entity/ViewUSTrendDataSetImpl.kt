/*
 * Adapts a DZQuoteUSTrend to ViewUSTrendDataSet by passing prices, time, trade day and session
 * flags straight through to the wrapped bean. Only the trend points are converted:
 * getTrendDataList builds ViewTrendDataImpl items into dataList on first use and hands back that
 * same list afterwards.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline
import dz.app.quote.bean.DZQuoteUSTrend

class ViewUSTrendDataSetImpl(private val dataSet: DZQuoteUSTrend) : ViewUSTrendDataSet {
    /**
     * Cache of converted points; it is never cleared, so once it holds items, later changes to the
     * bean's dataList are not reflected.
     */
    private val dataList = ArrayList<ViewTrendData>()
    private fun create(list: List<DZQuoteKline.DZQuoteKlineItem>?): List<ViewTrendData> {
        // An empty cache is rebuilt on every call, so a null or empty source list is tried again
        // each time.
        if (dataList.isNotEmpty()) {
            return dataList
        }
        list?.let {
            list.map {
                dataList.add(ViewTrendDataImpl(it))
            }
        }
        return dataList
    }

    override val code: String
        get() = dataSet.code

    override val marketId: Int
        get() = dataSet.market_id

    override fun getPrevClose(): Double {
        return dataSet.prevClose
    }

    override fun getPrevReferPrice(): Double {
        return dataSet.prevReferPrice
    }

    override fun getPrevSettle(): Double {
        return dataSet.prevSettle
    }

    override fun getTime(): String? {
        return dataSet.time
    }

    override fun getTrendDataList(): List<ViewTrendData> {
        return create(dataSet.dataList)
    }

    override fun getTrendDataTradeDay(): String? {
        return dataSet.day
    }

    /**
     * Fixed at 0 for every wrapper of this kind.
     */
    override val idType: Int
        get() = 0

    override fun isAll(): Boolean {
        return dataSet.isAll()
    }

    override fun isIn(): Boolean {
        return dataSet.isIn()
    }

    override fun isPost(): Boolean {
        return dataSet.isPost()
    }

    override fun isPrev(): Boolean {
        return dataSet.isPrev()
    }

}
