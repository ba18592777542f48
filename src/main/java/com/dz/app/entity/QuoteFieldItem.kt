/*
 * One quote column option: its display label, an on/off status, and the key it maps to.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class QuoteFieldItem(
    @SerializedName("field") var field: String = "",
    @SerializedName("status") var status: Boolean = false,
    @SerializedName("fieldKey") var fieldKey: String = ""
)
