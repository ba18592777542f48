/*
 * Holds the fields returned by a trade login as one serializable data record.
 */
package com.dz.app.entity

import java.io.Serializable

/**
 * Every parameter has a default, so an empty instance can be built. Serializing an instance with a
 * non-null authInfo needs TradeAuthInfo to be Serializable as well.
 */
data class TradeLoginResItem(
    val account: String = "",
    val accountType: String = "",
    val code: String = "",
    val type: String = "",
    val expiryDays: Int = 0,
    val lastLoginTime: String = "",
    val loginStatus: String = "",
    val sendFlag: Boolean = false,
    val trade2faCode: String = "",
    val sessionId: String = "",
    val needChangePassword: Int = 0,
    var areaCode: String = "",
    var mobile: String = "",
    val authInfo: TradeAuthInfo? = null,
    var financierType: String = ""
) : Serializable
