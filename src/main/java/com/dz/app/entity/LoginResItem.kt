/*
 * Gson-mapped code and type pair, plus a reserveNo field starting at -1.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class LoginResItem(
    @SerializedName("code") val code: String = "",
    @SerializedName("type") val type: String = "",
    var reserveNo: Int = -1 //预留号码
)
