package com.dz.app.manager

/**
 * Each entry path has a distinct integer type, numbered 0 to 5 in declaration order.
 */
enum class LoginEnterWay(val type: Int) {
    // 启动
    LAUNCH(0),
    // 游客进入交易时登录
    VISITOR_TO_TRADE(1),
    // 游客进入客服时登录
    VISITOR_TO_SERVICE(2),
    // 交易登录
    TRADE(3),
    // 登出
    LOGOUT(4),
    // 开户完成
    OPEN_ACCOUNT(5)
}
