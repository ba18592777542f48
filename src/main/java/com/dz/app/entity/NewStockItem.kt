/*
 * Stock entry with mutable identifying fields plus read-only image and NewShares lists that start
 * empty but also accept null.
 */
package com.dz.app.entity

data class NewStockItem(
    var name: String = "",
    var code: String = "",
    var market: Int = 0,
    var fee: String = "",
    val images: List<String>? = mutableListOf<String>(),
    val image: String = "",
    val shares: List<NewShares>? = mutableListOf<NewShares>(),
    val type: Int = 0,
)
