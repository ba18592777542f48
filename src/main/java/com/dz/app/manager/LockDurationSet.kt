/*
 * Fixed screen-lock duration choices, each carrying a short string tag.
 */
package com.dz.app.manager

enum class LockDurationSet(val type: String) {
    // 锁定时长15分钟
    MIN_15("15m"),
    // 锁定时长30分钟
    MIN_30("30m"),
    // 锁定时长60分钟
    MIN_60("60m")
}
