/*
 * Gson-mapped login setting whose autoLogin flag defaults to true.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class LoginSettingItem(
    // 是否自动登录
    @SerializedName("autoLogin")
    var autoLogin: Boolean = true,
)
