/*
 * One buy or sell entry of the trade history, with display text derived from its nullable quantity
 * and price.
 */
package com.dz.app.entity

import com.velvono.util.QuoteUtils

/**
 * 交易历史中 买入卖出记录
 */
data class TradeBuySellRecord(
    val clientId: String = "",//用户ID
    val orderNo: String = "",//客户委托单号
    val stockCode: String = "",//证券代码
    val marketId: String = "",//市场
    val bs: String = "",//买卖标志 B：买 S：卖
    val status: String = "",//买卖状态1-已成交 2-交易关闭
    val amount: Double? = null, //成交金额
    val price: Double? = null,//成交价格
    val qty: Double? = null,//成交数量
    val orderDate: String = "",//委托日期
    val createTime: String = "",//创建时间 HH:mm:ss
    val updateTime: String = "",//更新时间 HH:mm:ss
    var datePattern: String = "",
    var timeZone: Int = 0,
    var orderTimeMillis: Long = 0,
) {

    val formatQty: String
        get() {
            var tempQty = qty.toString()
            if (tempQty.contains(".")) {
                val pointStr =
                    tempQty.substring(tempQty.indexOf(".") + 1)
                var isAllZero = true
                // Scans the digits after the first dot; any nonzero digit keeps the fraction, so
                // 12.5 stays "12.5".
                for (clz in pointStr.indices) {
                    if (pointStr[clz] != '0') {
                        isAllZero = false
                        break
                    }
                }
                // All zeros, as in 12.0, so only the part before the dot is kept, giving "12".
                if (isAllZero) {
                    tempQty = tempQty.substring(0, tempQty.indexOf("."))
                }
            }
            return tempQty
        }

    /**
     * 获取业务逻辑处理之后的 价格
     */
    fun getPrice(dec:Int): String {
        // A null price shows as "--"; otherwise QuoteUtils formats the value to dec decimals.
        return price?.let { QuoteUtils.getPrice(it.toDouble(),dec)!! } ?: "--"
    }
}
