/*
 * Plain holder for one trade function entry: a day icon, a night icon, a name, a link and a file,
 * all nullable and mutable.
 */
package com.dz.app.main.trade.bean

data class TradeFunctionBean(
    var iconDay: String?,
    var iconNight: String?,
    var name: String?,
    var link: String?,
    var file: String?
)
