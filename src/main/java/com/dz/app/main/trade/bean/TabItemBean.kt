/*
 * Describes one tab by name, tag and an optional market type.
 */
package com.dz.app.main.trade.bean

data class TabItemBean(var name: String = "", var tag: String = "", var type: TradeTabMarketType? = null)
