package com.dz.app.entity

/**
 * @描述：认购股票
 */
data class SubscribeStockItem(
    val subscribe: Int = -1,
    val await: Int = -1,
    val ballot: Int = -1,
    val market: Int = -1,
){
}
