/*
 * Keys used to look up and toggle special chart drawings.
 */
package com.dz.app.main.market.chart.helper

// 特殊的绘制
enum class KlineSettingsType {
    GAP,        // 跳空
    GAP_TEXT,
}
