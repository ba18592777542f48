/*
 * Three display modes, each carrying a fixed integer type from 0 to 2.
 */
package com.dz.app.entity

enum class ShowType(val type: Int) {
    /**
     * 对话框
     */
    DIALOG(0),
    /**
     * 通知栏
     */
    STATUS_BAR(1),
    /**
     * 推送
     */
    PUSH(2)
}
