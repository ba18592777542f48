/*
 * Converts a callback carrying ViewTrendDataSet lists into one carrying TrendDataSet, passing on
 * only the first set. A null or empty list becomes onUpdateEmptyList, and empty and error calls
 * are forwarded unchanged to a listener that may be null.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewTrendDataSet
import com.velvono.quote.entity2.TrendDataSet

/**
 * 一日分时适配器
 */
class TrendOneDayCallback(private val listener: IUpdatable<TrendDataSet>?) : UpdatableAdapter<ViewTrendDataSet>() {
    override fun onUpdateDataList(dataList: List<ViewTrendDataSet>?, errorCode: Int, errorMessage: String?) {
        if (dataList.isNullOrEmpty()) {
            listener?.onUpdateEmptyList(errorMessage)
            return
        }

        // Only element 0 is converted, so an input of two sets reaches the listener as a
        // one-element list.
        listener?.onUpdateDataList(arrayListOf(TrendDataSet(dataList[0])), errorCode, errorMessage)
    }

    override fun onUpdateEmptyList(errorMessage: String?) {
        listener?.onUpdateEmptyList(errorMessage)
    }

    override fun onUpdateError(errorCode: Int, errorMessage: String?) {
        listener?.onUpdateError(errorCode, errorMessage)
    }
}
