/*
 * Carries one executed trade record as an immutable value with generated equality and copy.
 */
package com.dz.app.entity

/**
 * The numeric fields, nullable strings and instrumentId have no defaults and must be passed, while
 * both market fields default to -1.
 */
data class TradeDealHistoryItem(
    val stockCode: String = "",
    val orderNo: String = "",
    val stockName: String = "",
    val tradeDate: String? = "",
    val dealTime: String? = "",
    val qty: Double?,
    val price: Double?,
    val amount: Double?,
    val bs: String = "",
    val orderPrice: Double?,
    val tradeMarket: String = "",
    val bigMarket: Int = -1,
    val smallMarket: Int = -1,
    val currency: String?,
    val tradeTime: String?,
    val orderGroupID: String?,
    val instrumentId: String
)
