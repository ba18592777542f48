/*
 * Parses a hot-stock reply. Each element of the body's "array" is turned by JsonUtil into a
 * HotStock, and that HotStock is wrapped in a HotStockImpl so callers can read it through dataList
 * as a ViewSymbol. When "array" is absent, dataList keeps its earlier value, which is null before
 * the first successful parse. Any exception raised while parsing is caught and logged.
 * HotStockImpl reads its market, code, names and mark from the wrapped HotStock.
 */
package com.velvono.quote.plugin

import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import org.json.JSONObject

class PluginHotStockResp : PluginResponse() {
    var dataList: List<ViewSymbol>? = null

    override fun parseBody(body: JSONObject) {
        try {
            val list = body.optJSONArray("array")
            if (list != null) {
                val stockList = ArrayList<HotStockImpl>()
                for (i in 0 until list.length()) {
                    val stock = JsonUtil.jsonToBean(list.optJSONObject(i).toString(), HotStock::class.java)
                    stockList.add(HotStockImpl(stock!!))
                }
                // Assigned only after every element has converted, so an exception part way
                // through leaves the previous dataList in place.
                dataList = ArrayList<ViewSymbol>().apply {
                    addAll(stockList)
                }
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("插件", "解析热门股票异常：$e", e)
        }
    }

    class HotStockImpl(val stock: HotStock) : ViewSymbol.SimpleViewSymbol() {
        // Reads come from stock, so writes to marketId, code and mark have no visible effect.
        override var marketId: Int
            get() = stock.Market
            set(value) {}

        /**
         * A null Code is read as an empty string because this property is non-null.
         */
        override var code: String
            get() = stock.Code ?: ""
            set(value) {}

        override val name: String? get() = stock.Name

        override val traditionalName: String? get() = stock.Name_T

        override var mark: String?
            get() = stock.Remak
            set(value) {}
    }

    class HotStock(
        val Name: String?,
        val Name_T: String?,
        val Market: Int,
        val Code: String?,
        val Remak: String?
    )
}
