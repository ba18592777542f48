/*
 * Declares how a chart item reports its date string, the pattern for that date, and an integer
 * time zone.
 */
package com.dz.app.main.market.chart.widget

interface RenderDate {
    fun getRenderDate(): String

    fun getRenderDatePattern(): String

    fun getTimeZone(): Int
}
