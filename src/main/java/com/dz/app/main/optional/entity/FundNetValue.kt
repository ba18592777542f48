/*
 * Holds one fund's net value and its date, with profit or loss and identifiers; unlike
 * FundItemBean, every field must be given at construction.
 */
package com.dz.app.main.optional.entity

data class FundNetValue(
    var fundName: String?,
    var netValue: Double,
    var profitLoss: Double,
    var isin: String?,
    var instrumentId: String?,
    var netValueDate: String?
) {
    override fun toString(): String {
        return "FundNetValue(fundName=$fundName, netValue=$netValue, profitLoss=$profitLoss, isin=$isin, instrumentId=$instrumentId, netValueDate=$netValueDate)"
    }
}
