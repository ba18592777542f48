/*
 * Gson-mapped pair holding a trade string and a complianceNoRemind flag that defaults to false.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class ComplianceItem(
    @SerializedName("trade")
    var trade: String? = null,
    @SerializedName("complianceNoRemind")
    var complianceNoRemind: Boolean? = false,
)
