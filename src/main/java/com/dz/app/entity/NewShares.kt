/*
 * Mutable share listing record whose text fields default to null and whose numeric fields default
 * to zero.
 */
package com.dz.app.entity

data class NewShares(
    var name: String? = null,
    var code: String? = null,
    var market: Int = 0,
    var fee: String? = null,
    var price: String? = null,
    var deadline: String? = null,
    var popupFrequency: Int = 0,
    var id: Int = 0,
)
