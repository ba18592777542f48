/*
 * Holds a user record whose fields map to JSON keys through Gson SerializedName annotations, and
 * derives a masked mobile number from the stored one.
 */
package com.dz.app.entity

import com.dz.common.inMask
import com.google.gson.annotations.SerializedName

data class UserResItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("areaCode") val areaCode: String = "",
    @SerializedName("cusNo") val cusNo: Int = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("mobile") val mobile: String = "",
    @SerializedName("avatar") val avatar: String? = "",
    @SerializedName("bindTrade") val bindTrade: Boolean? = false,
    @SerializedName("tradeAccounts") val tradeAccounts: List<String>? = ArrayList()
) {
    /**
     * 手机号码经 inMask 遮蔽后的形式；已含 "*" 时原样返回
     */
    val mobileInMask: String
        get() = if (!this.mobile.contains("*")) {
            // The masked value is recomputed on every read, so nothing is cached.
            this.mobile.inMask()
        } else {
            this.mobile
        }
}
