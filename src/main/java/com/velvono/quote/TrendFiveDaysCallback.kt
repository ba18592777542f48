/*
 * Converts a callback carrying ViewTrendDataSet lists into one carrying TrendDataSet, converting
 * every day in the list. A null or empty list is reported as empty, and empty and error calls are
 * forwarded unchanged to a listener that may be null.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewTrendDataSet
import com.velvono.quote.entity2.TrendDataSet

/**
 * 五日分时适配器
 */
class TrendFiveDaysCallback(private val listener: IUpdatable<TrendDataSet>?) : UpdatableAdapter<ViewTrendDataSet>() {
    override fun onUpdateDataList(dataList: List<ViewTrendDataSet>?, errorCode: Int, errorMessage: String?) {
        // After this check the compiler treats dataList as non-null, which lets map run below
        // without a null check.
        if (dataList.isNullOrEmpty()) {
            listener?.onUpdateEmptyList(errorMessage)
            return
        }

        // Every element is converted in order, so five daily sets in give five TrendDataSet out.
        listener?.onUpdateDataList(dataList.map {
            TrendDataSet(it)
        }, errorCode, errorMessage)
    }

    override fun onUpdateEmptyList(errorMessage: String?) {
        listener?.onUpdateEmptyList(errorMessage)
    }

    override fun onUpdateError(errorCode: Int, errorMessage: String?) {
        listener?.onUpdateError(errorCode, errorMessage)
    }
}
