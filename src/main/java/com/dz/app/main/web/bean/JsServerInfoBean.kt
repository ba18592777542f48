/*
 * Groups four server strings, each defaulting to empty, so any can be left out when constructing.
 */
package com.dz.app.main.web.bean

data class JsServerInfoBean(
    val commonServer: String = "",
    val singleStockServer: String = "",
    val websocketServer: String = "",
    val infoNodeServer: String = ""
)
