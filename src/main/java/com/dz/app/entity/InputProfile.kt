package com.dz.app.entity

/**
 * What the user entered on the first step of a reset-password flow.
 */
data class InputProfile(
    var tradeAccount: String? = null,
    var idNo: String? = null,
    var userMobile: String = "",
    var areaCode: String = "",
)
