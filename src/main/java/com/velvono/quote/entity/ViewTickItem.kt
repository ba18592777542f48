/*
 * One trade tick with flag, price, volume, hold, time and trade day. It is also a KeyMark. create
 * builds it from a DZQuoteTickItem together with its market id and code.
 */
package com.velvono.quote.entity

import com.velvono.common.KeyMark
import dz.app.quote.bean.DZQuoteTick

/**
 * 逐笔成交项
 */
interface ViewTickItem : KeyMark {
    fun getFlag(): Int
    fun getFlagDesc(): String?
    fun getHold(): Long
    fun getIndex(): Int
    fun getPrice(): Double
    fun getTime(): String
    fun getTradeDay(): String
    fun getTradeType(): String
    fun getVolume(): Long

    companion object {
        /**
         * 通过市场，代码和{@link DZQuoteTick.DZQuoteTickItem}创建一个ViewTickItem
         */
        fun create(marketId: Int, code: String, item: DZQuoteTick.DZQuoteTickItem): ViewTickItem {
            // ViewTickItemImpl takes the item first and then marketId and code, which is not the
            // order of this method's parameters.
            return ViewTickItemImpl(item, marketId, code)
        }
    }
}
