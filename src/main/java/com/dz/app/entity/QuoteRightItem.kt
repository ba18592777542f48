/*
 * Groups nullable gateway and product lists with a tips text.
 */
package com.dz.app.entity

data class QuoteRightItem(
    var gateways: MutableList<GateWay>? = mutableListOf(),
    var products: MutableList<Products>? = mutableListOf(),
    val tips: String = ""
)
