/*
 * Holds an account's asset, balance and profit-and-loss figures, keeping every value as nullable
 * text so that any figure can be absent.
 */
package com.dz.app.main.trade.bean

/**
 * As a data class, equality, hashing and copy cover all twenty-four fields; since the figures are
 * strings, any arithmetic needs parsing first.
 */
data class AssetCardBean(
    val buyingPower: String?,
    val withdrawableAmount: String?,
    val totalAsset: String?,
    val totalPL: String?,
    val ledgerBalace: String?,
    val yesterPL: String?,
    val yesterPLRat: String?,
    val cashRatio: String?,
    val debtAmount: String?,
    val fundRatio: String?,
    val holdAmount: String?,
    val marginableAmount: String?,
    val stockRatio: String?,
    val totalIncome: String?,
    val totalMarketValue: String?,
    val creditLimit: String?,
    val todayPL: String?,
    val todayPLRat: String?,
    val holdQty: String?,

    val amount: String?,
    val withdrawableAmount11: String?,
    val holdPL: String?,
    val moreHoldPL: String?,
    val bondHoldPL: String?,
)
