/*
 * Forwards each reply to the postValue function, tagged with viewModelType. It passes null instead
 * of an empty list, so receivers only need to test for null.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable

/**
 * 列表数据获取监听器
 */
class MarketQuotationNewListener(private val postValue: (resultCode: Int, msg: String, list: List<Any>?, viewModelType: Int) -> Unit, private val viewModelType: Int) : IUpdatable<Any> {
    override fun onUpdateDataList(list: MutableList<Any>?, resultCode: Int, msg: String) {
        if (list.isNullOrEmpty()) {
            postValue(resultCode, msg, null, viewModelType)
        } else {
            postValue(resultCode, msg, list, viewModelType)
        }
    }

    override fun onUpdateEmptyList(msg: String) {
        // The empty callback reports code 2018 rather than a server code.
        postValue(2018, msg, null, viewModelType)
    }

    override fun onUpdateError(resultCode: Int, msg: String) {
        postValue(resultCode, msg, null, viewModelType)
    }
}
