/*
 * Groups the quote module's constants and its subclasses of library types, so callers reach them
 * all through Const.
 */
package com.velvono.quote

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.bean.DZQuoteSnapshots
import dz.app.quote.bean.DZSymbolFlag

/**
 * 行情模块全局常量
 */

object Const {
    /**
     * Equals 8388607.0, from 2^23 - 1. INVALID_VALUE below is likewise 2^47 - 1, or
     * 140737488355327.0.
     */
    const val MAX_PRICE = ((1 shl 23) - 1).toDouble()
    const val DEFAULT_DOUBLE = -999999.99
    const val INVALID_VALUE = ((1L shl 47) - 1).toDouble()

    const val COORDINATION_ADDITION_RATE = 0.0005f

    class SymbolFlag : DZSymbolFlag()

    open class JSONParamsWrapper : DZJSONParamsWrapper()

    class QuoteSnapshots : DZQuoteSnapshots()

    const val PORTRAIT = 0
    const val LANDSCAPE = 1
    const val SORT_UP = "A"
    const val SORT_DOWN = "D"
    const val SORT_NONE = "N" // 无排序
}
