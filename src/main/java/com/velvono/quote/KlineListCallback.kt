/*
 * Converts a callback carrying ViewKlineDataSet lists into one carrying KlineDataSet for the
 * wrapped listener. Empty-list and error calls pass through unchanged, and when the listener is
 * null every call is dropped.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewKlineDataSet
import com.velvono.quote.entity2.KlineDataSet

/**
 * K线数据列表监听适配器，用于将ViewKlineDataSet转换为KlineDataSet
 *
 * @param listener 数据更新监听器，用于接收转换后的K线数据更新
 */
class KlineListCallback(private val listener: IUpdatable<KlineDataSet>?) : UpdatableAdapter<ViewKlineDataSet>() {
    override fun onUpdateDataList(dataList: MutableList<ViewKlineDataSet>?, code: Int, message: String?) {
        if (dataList != null && dataList.isNotEmpty()) {
            // Only element 0 is converted, so a list of three data sets reaches the listener as a
            // one-element list. A null or empty list is reported through onUpdateEmptyList
            // instead, so the listener never receives an empty data list.
            val first = dataList.get(0)
            val firstSet = KlineDataSet(first)
            listener?.onUpdateDataList(
                arrayListOf<KlineDataSet?>(firstSet),
                code,
                message
            )
        } else {
            listener?.onUpdateEmptyList(message)
        }
    }

    override fun onUpdateEmptyList(message: String?) {
        listener?.onUpdateEmptyList(message)
    }

    override fun onUpdateError(code: Int, message: String?) {
        listener?.onUpdateError(code, message)
    }
}
