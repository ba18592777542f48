/*
 * Holds one order record as an immutable value, covering its prices, quantities, status, and
 * security and market identifiers, with data-class equality and copy.
 */
package com.dz.app.entity

/**
 * Callers must pass the nullable numeric fields, every field from orderId onward, and
 * instrumentID, because none of these has a default. All other text fields default to empty
 * strings, and both market flags default to -1. instrumentId and instrumentID are separate
 * properties.
 */
data class TradeEntrustItem(
    //均价
    val averagePrice: Double?,
    //方向
    val bs: String = "",
    //已成交数量
    val filledQty: Double?,
    //是否可撤
    val isCancel: String = "",
    //是否可改
    val isActive: String = "",
    //委托编号
    val orderNo: String = "",
    //委托价
    val orderPrice: Double?,
    //委托日期
    val orderTime: String? = "",
    //委托类型
    val orderType: String = "",
    //委托类型名称
    val orderTypeDescription: String = "",
    //委托数量
    val qty: Double?,
    //委托状态
    val status: Int?,
    //委托状态名称
    val statusDescription: String = "",
    //证券代码
    val stockCode: String = "",
    //证券名称
    val stockName: String = "",
    //市场标识
    val smallMarket: Int = -1,
    //一级市场标识
    val bigMarket: Int = -1,
    //币种
    val currency: String = "",
    //生效日期
    val activationDate: String = "",
    //交易市场
    val tradeMarket: String? = "",
    //证券内码
    val instrumentId: String? = "",
    val fundPrice: String? = "",
    val orderId: String?,
    val bsName: String?,
    val statusName: String?,
    val currencyName: String?,
    val fundName: String?,
    val isin: String?,
    val amount: String?,
    val referenceNetValue: String?,

    val instrumentID: String
)
