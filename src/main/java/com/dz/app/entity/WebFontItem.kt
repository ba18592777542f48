/*
 * Pairs a page key with a text size, defaulting to 2.
 */
package com.dz.app.entity

data class WebFontItem(
    val page: String = "",
    var textSize: Int = 2
)
