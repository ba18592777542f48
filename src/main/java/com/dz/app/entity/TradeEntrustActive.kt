/*
 * Pairs an order number with a code and message that stay mutable after construction; message has
 * no default.
 */
package com.dz.app.entity

data class TradeEntrustActive(
    val orderNo: String? = "",
    var code: Int? = 0,
    var message: String?
)
