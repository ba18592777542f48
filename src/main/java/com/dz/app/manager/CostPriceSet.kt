/*
 * Two cost modes for a holding, each with a matching string type.
 */
package com.dz.app.manager

/**
 * 持仓的成本
 */
enum class CostPriceSet(val type: String) {
    RealizedGain("RealizedGain"),
    AverageCost("AverageCost"),
}
