/*
 * Declares a first-column width and a title text size for implementers to supply.
 */
package com.dz.app.main.trade.hold.listener

interface HoldConvert {
    fun getFirstColumnWidth(): Int
    fun getTitleTextSize(): Float
}
