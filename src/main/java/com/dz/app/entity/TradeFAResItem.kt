/*
 * Holds an email, a mobile and a remaining count, which default to empty strings and zero.
 */
package com.dz.app.entity

data class TradeFAResItem(
    val email: String = "",
    val mobile: String = "",
    val remainTimes: Int = 0
)
