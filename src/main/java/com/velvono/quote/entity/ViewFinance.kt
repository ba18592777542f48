/*
 * Declares the figures a quote screen reads for one stock. No member has a body here, so
 * implementations supply every value, and none of them states a unit.
 */
package com.velvono.quote.entity

/**
 * 个股的财务、估值与衍生指标
 */
interface ViewFinance {
    /**
     * pe is the only var in this interface, so it is the one figure callers may overwrite after
     * the object is built.
     */
    var pe: Double

    val turnover: Double
    val avgTurnover: Double
    /**
     * yearEnd, showUnit, indexName, lastTradeDay and reportDate are the nullable members, and
     * readers must handle null for each of them.
     */
    val yearEnd: String?
    val showUnit: String?
    val incomeSeason: Double
    val businessProfit: Double
    val warrantInMarket: Double
    val warrantInMarketPercent: Double
    val stretchBand: Double
    val breakEven: Double
    val yearYield: Double
    val yearLowYield: Double
    val yearHighYield: Double
    val yearLowPe: Double
    val yearHighPe: Double
    val leverage: Double
    val perFund: Double
    val perIncome: Double
    val leverageRatio: Double
    val premium: Double
    val perPureAsset: Double
    val subscriptionRate: Double
    val indexWeight: Double
    val indexSp: Double
    val indexName: String?
    val avgVolume: Double
    val delta: Double
    val marketCap: Double
    val circCapital: Double
    val lastTradeDay: String?
    val lastPe: Double
    val peTTM: Double
    val peStatic: Double
    val perNoDistribute: Double
    val cashPs: Double
    val cashFlowPs: Double
    val debtPs: Double
    val reportDate: String?
    val dividendPs: Double
    val dorRightRate: Double
    val circValue: Double
    val shareHolderEquity: Double
    val provisionForBadDebt: Double
    val allCapital: Double
    val yearHigh: Double
    val yearLow: Double
    val weekHigh52: Double
    val weekLow52: Double
    val allAsset: Double
}
