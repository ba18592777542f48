/*
 * Adapts one DZQuoteTickItem to ViewTickItem, passing most fields straight through and adding the
 * market and code given at construction. getFlagDesc turns the trade type, or failing that the
 * flag, into a short label. Equality and hashing use only the trade time.
 */
package com.velvono.quote.entity

import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils

import dz.app.quote.bean.DZQuoteTick

/**
 * ViewTickItem实现类
 * 通过{@link DZQuoteTick.DZQuoteTickItem} 构造对象
 */
class ViewTickItemImpl(private val item: DZQuoteTick.DZQuoteTickItem, private val marketId: Int, private val code: String)
    : ViewTickItem {

    override fun getFlag() = item.flag

    /**
     * trade_type is converted to an int first. Codes 1 to 5, 7 and 8 map to letters, and the other
     * listed codes return their own digits. Anything else falls back to flag, where 1 gives "B", 2
     * gives "S" and any other value a single space; for example, a trade_type converting to 6 with
     * flag 2 yields "S".
     */
    override fun getFlagDesc(): String? {
        val toInt = NumberUtils.toInt(item.trade_type)
        return when (toInt) {
            1 -> "X"
            2 -> "D"
            3 -> "*"
            4 -> "M"
            5 -> "Y"
            7 -> "P"
            8 -> "U"
            9 -> "9"
            40 -> "40"
            21 -> "21"
            22 -> "22"
            23 -> "23"
            24 -> "24"
            25 -> "25"
            26 -> "26"
            27 -> "27"
            52 -> "52"
            53 -> "53"
            54 -> "54"
            55 -> "55"
            else -> when (item.flag) {
                1 -> "B"
                2 -> "S"
                else -> " "
            }
        }
    }

    override fun getHold() = item.hold

    override fun getIndex()=item.index
    override fun getKey()= UIUtils.getKey(marketId, code)

    override fun getPrice() = item.price

    override fun getTime() = item.time
    override fun getTradeDay() = item.trade_day
    override fun getTradeType() = item.trade_type
    override fun getVolume() = item.volume
    override fun hashCode() = item.time?.hashCode() ?: 0

    /**
     * Two items count as equal when their time values match, whatever their price, volume or
     * market; this agrees with hashCode, which also uses only time.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return this.item.time == (other as? ViewTickItem)?.getTime()
        } else {
            return true;
        }
    }
}
