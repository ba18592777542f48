/*
 * Holds one stock's financing details as plain strings, each defaulting to empty, including price,
 * quantity, lot size and margin ratio.
 */
package com.dz.app.entity

data class StockFinanceDetail(
    val currency: String = "",
    val eligibleCollateral: String = "",
    val lotSize: String = "",
    val marginRatio: String = "",
    val marketID: String = "",
    val price: String = "",
    val qty: String = "",
    val stockCode: String = "",
    val stockName: String = "",
    val subType: String = "",
    val type: String = ""
)
