/*
 * Gson-mapped record of a code string and a nullable map of arbitrary values, defaulting to empty.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class SettingItem(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("item")
    val item: Map<String, Any>? = mutableMapOf()
)
