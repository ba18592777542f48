/*
 * Holds quote display settings: the up/down colour, price flashing, buy/sell point markers and the
 * list of optional quote fields. A new instance gets ten default fields from the companion
 * factory, all switched off. copyFrom overwrites every value from another setting, and a null
 * argument leaves the instance unchanged.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

data class QuoteSettingItem(
    @SerializedName("upDownColor") var upDownColor: String = "red",
    @SerializedName("priceTwinkle") var priceTwinkle: Boolean = false,
    @SerializedName("buySellPoint") var buySellPoint:Boolean = true,
    @SerializedName("fields") var fields: MutableList<QuoteFieldItem> = defaultQuoteFields()
){
    companion object {
        /**
         * Builds a new list on each call, so separate instances never share the same default
         * items.
         */
        fun defaultQuoteFields() = mutableListOf(
            QuoteFieldItem("振幅", false, "amplitude"),
            QuoteFieldItem("量比", false, "volRate"),
            QuoteFieldItem("委比", false, "entrustRate"),
            QuoteFieldItem("换手率", false, "turnoverRate"),
            QuoteFieldItem("市盈率(静)", false, "PE_Static"),
            QuoteFieldItem("成交额", false, "amount"),
            QuoteFieldItem("自选收益", false, "selfIncome"),
            QuoteFieldItem("成交量", false, "vol"),
            QuoteFieldItem("涨跌额", false, "priceRiseFallShare"),
            QuoteFieldItem("连涨天数", false, "continuousRiseDay")
        )
    }

    // Takes over the other setting's values, copying each field item
    fun copyFrom(setting: QuoteSettingItem?){
        setting?.let {
            upDownColor = it.upDownColor
            priceTwinkle = it.priceTwinkle
            buySellPoint = it.buySellPoint
            // Because the items are new objects, later edits to this list do not change the source
            // setting's items.
            fields = it.fields.map { item ->
                QuoteFieldItem(field = item.field, status = item.status, fieldKey = item.fieldKey)
            }.toMutableList()
        }
    }
}
