/*
 * Holds two nullable strings, passwordReset and returnCode, both defaulting to empty.
 */
package com.dz.app.entity

data class ResetTradePwdData(
        var passwordReset: String? = "",
        var returnCode: String? = ""
)
