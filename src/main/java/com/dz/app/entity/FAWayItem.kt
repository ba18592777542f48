/*
 * Describes one send option: type code, way label, remains text, plus default and sent flags.
 */
package com.dz.app.entity

data class FAWayItem(
    var isDefault: Boolean = false,
    var isSend: Boolean = false,
    val sendType: Int = 0,
    val sendWay: String = "",
    val remains: String = ""
)
