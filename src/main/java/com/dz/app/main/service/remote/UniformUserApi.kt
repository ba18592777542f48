package com.dz.app.main.service.remote

const val PLATFORM = "platform/"
const val GATEWAY = "gateway/"

const val PUSH = "push/"
const val QUOTATION = "quotation/"
const val FUND = "fund/"
const val SELF = "self/"

// 用户中心
const val USER_CENTER = "uc/"
const val API_QUOTE_PERMISSION = "user/product/permissions"
const val API_CHECK_TOKEN = "auth/checkToken"

// 平台返回码
// token过期
const val ENC_TOKEN_EXPIRED = 100211

// 托底强制退出
const val KICK_OFF_LINE = 990151

// 托管登录状态过期
const val TRADE_LOGIN_EXPIRED = 30231

// 托管服务账户被限制登录
const val TRADE_OFF_LINE = 76
