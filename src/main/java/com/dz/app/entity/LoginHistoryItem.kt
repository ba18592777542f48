/*
 * Serializable login record with defaults for every field; the time and system-version fields are
 * mutable.
 */
package com.dz.app.entity

import java.io.Serializable

data class LoginHistoryItem(
    val id: Int = 0,
    val deviceVersion: String = "",
    val channelType: String = "",
    var loginTime: String = "", // 登录时间
    var systemVersion: String = "",
    var date: String = "", // 登录日期
    var time: String = "", // 登录时间
) : Serializable
