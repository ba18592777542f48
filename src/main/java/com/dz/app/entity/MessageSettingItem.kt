/*
 * Holds four message notification switches, each defaulting to true, mapped through Gson to JSON
 * keys with the same names.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class MessageSettingItem(
    @SerializedName("receiveMessage")
    var receiveMessage: Boolean = true,
    @SerializedName("voice")
    var voice: Boolean = true,
    @SerializedName("vibrate")
    var vibrate: Boolean = true,
    @SerializedName("optionalPush")
    var optionalPush: Boolean = true,


    )
