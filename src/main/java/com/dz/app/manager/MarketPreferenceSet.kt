package com.dz.app.manager

/**
 * type is the market code; NONE carries no code because no preference is set.
 */
enum class MarketPreferenceSet(val type: String) {
    // 偏好：未设置
    NONE(""),
    // 偏好：港股优先
    HK("HK"),
    // 偏好：美股优先
    US("US"),
    // 偏好：A股优先
    SH("SH")
}
