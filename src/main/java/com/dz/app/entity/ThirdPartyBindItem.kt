package com.dz.app.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *  @描述：第三方绑定数据
 */
data class ThirdPartyBindItem(
    val type: Int = 0,
    val nickname: String = "",
    val uniqueId: String = "",
    @SerializedName("channel")
    val channel: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("isBind")
    val isBind: Boolean = false, //绑定状态
    var status: Int = 0
) : Serializable
