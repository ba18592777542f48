package com.dz.app.main.market.chart.helper

/**
 * 定义图标渲染的类型
 */
enum class IconRenderType {

    // 买卖点
    BUY_SELL_POINT,
}
