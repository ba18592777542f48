package com.velvono.quote

import com.velvono.quote.chart.Charts

/**
 * Quote display settings read by the lists and charts: row flashing on push, the rise/fall/even
 * colors and the font scale.
 */
object Settings {
    /**
     * Whether a row flashes when a push changes its price. Set from the "price twinkle" setting.
     */
    var needFlashRow = true
        private set

    fun setNeedFlashRow(needFlashRow: Boolean) {
        this.needFlashRow = needFlashRow
    }

    /** Rise color, the one the charts draw rising candles with. */
    val redColor: Int
        get() = Charts.colorAdapter.upColor

    /** Fall color. */
    val greenColor: Int
        get() = Charts.colorAdapter.downColor

    /** Color of an unchanged price. */
    val evenColor: Int
        get() = Charts.colorAdapter.defCoordinateColor

    val fontScale: Float
        get() = Charts.fontScale
}
