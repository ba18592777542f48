/*
 * Holds a fund's name, profit or loss and identifiers; only profitLoss has a default, which is
 * zero.
 */
package com.dz.app.main.optional.entity

data class FundItemBean(
    var fundName: String?,
    var profitLoss: Double = 0.0,
    var isin: String?,
    var instrumentId: String?
) {
    override fun toString(): String {
        return "FundItemBean(fundName=$fundName, profitLoss=$profitLoss, isin=$isin, instrumentId=$instrumentId)"
    }
}
