/*
 * Converts a callback carrying ViewUSTrendDataSet lists into one carrying TrendDataSet. It
 * implements IUpdatable directly, so all three methods are overridden here, and each forwards to a
 * listener that may be null.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewUSTrendDataSet
import com.velvono.quote.entity2.TrendDataSet

class USTrendCallback(
        private val listener: IUpdatable<TrendDataSet>?
) : IUpdatable<ViewUSTrendDataSet> {

    override fun onUpdateDataList(dataList: List<ViewUSTrendDataSet>?, errorCode: Int, errorMessage: String?) {
        if (dataList.isNullOrEmpty()) {
            listener?.onUpdateEmptyList(errorMessage)
            return
        }

        // Only the first set is passed on, wrapped in a one-element list. Any later sets are
        // ignored.
        listener?.onUpdateDataList(arrayListOf(TrendDataSet(dataList[0])), errorCode, errorMessage)
    }

    override fun onUpdateEmptyList(errorMessage: String?) {
        listener?.onUpdateEmptyList(errorMessage)
    }

    override fun onUpdateError(errorCode: Int, errorMessage: String?) {
        listener?.onUpdateError(errorCode, errorMessage)
    }
}
