/*
 * Wraps a DZQuoteUSTrend in view objects and names the four US session ranges as string constants;
 * creates makes one wrapper per trend point, and create returns the first of them, or a lone
 * wrapper when there are no points.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline
import dz.app.quote.bean.DZQuoteUSTrend

interface ViewUSTrendDataSet : ViewTrendDataSet, ViewUSTrendRange {
    companion object {
        val ALL = "ALL"
        val PREV = "PREV"
        val IN = "IN"
        val POST = "POST"

        fun create(trendSet: DZQuoteUSTrend): ViewUSTrendDataSet {
            val list = creates(trendSet)
            if (list.isEmpty()) {
                return ViewUSTrendDataSetImpl(trendSet)
            } else {
                return list[0]
            }
        }

        /**
         * A dataList of three items gives three separate wrappers, each over the same whole trend,
         * not one wrapper per item; a null list gives an empty result.
         */
        fun creates(trendSet: DZQuoteUSTrend): List<ViewUSTrendDataSet> {
            val datas: List<DZQuoteKline.DZQuoteKlineItem>? = trendSet.dataList
            val lst: MutableList<ViewUSTrendDataSet> = mutableListOf()
            if (datas != null) {
                datas.map {
                    lst.add(ViewUSTrendDataSetImpl(trendSet))
                }
            }
            return lst
        }
    }
}
