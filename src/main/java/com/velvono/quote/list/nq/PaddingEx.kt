package com.velvono.quote.list.nq

/**
 * Represent view's padding. when adapter set padding for cell view, -1 is used to show view will use
 * own padding.
 */
data class PaddingEx(var start: Int = -1,
                     var top: Int = -1,
                     var end: Int = -1,
                     var bottom: Int = -1)
