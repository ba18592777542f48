/*
 * Immutable record of two string bounds, an Int market type and a code, all defaulted.
 */
package com.dz.app.entity

data class Products(

        val enableEnd: String = "",
        val enableStart: String = "",
        val marketType: Int = 0,
        val code: String = "",
)
