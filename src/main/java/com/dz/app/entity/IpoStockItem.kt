/*
 * A stock's name and code, both empty strings unless set.
 */
package com.dz.app.entity

data class IpoStockItem(
    var stockName: String = "",
    var stockCode: String = "",
)
