package com.dz.app.entity

/**
 * Grey-market (dark pool) schedule of a new listing. status 0 to 3 are the steps before trading,
 * 4 trading; prices are strings as served.
 */
data class HKDarkDateBean(
    var code: String? = null,
    var name: String? = null,
    var ipoCode: String? = null,
    var status: Int? = null,
    var canTrade: Boolean? = null,
    var minPrice: String? = null,
    var maxPrice: String? = null,
    var openTime: String? = null,
    var stopTime: String? = null,
    var updateTime: String? = null,
    var tradeTime: String? = null,
    var marketTime: String? = null,
)
