package com.dz.app.entity

import java.io.Serializable

/**
 * 类名 TradeAuthInfo
 *
 * @param email 邮箱
 * @param mobile 手机号
 * @param remainTimes 剩余次数
 * @param sendFlag 是否发送 了验证码
 */
data class TradeAuthInfo(
    val email: String = "",
    val mobile: String = "",
    val remainTimes: String = "",
    val sendFlag: Boolean = false
) : Serializable
