/*
 * Turns a response body into BlockSort beans. parseBody reads the "array" field, converts it with
 * JsonUtil and refills dataList, which stays the same list instance across parses.
 */
package com.velvono.quote.plugin

import com.velvono.util.JsonUtil
import dz.app.quote.DZBaseBean
import org.json.JSONObject
import java.util.ArrayList

class PluginBlockSortResp:PluginResponse() {
    val dataList: MutableList<BlockSort> = ArrayList()
    override fun parseBody(response: JSONObject?) {
        // A null response leaves dataList as it was, so earlier results remain.
        response?.let {
            val dataArr = it.optJSONArray("array")
            val list = JsonUtil.jsonToBeanList(dataArr, BlockSort::class.java)
            // Clearing first makes a second parse replace the rows rather than append to them.
            dataList.clear()
            // If the converter returns null, the !! throws after the clear, so dataList is left
            // empty.
            dataList.addAll(list!!)
        }
    }

    /**
     * Most numeric fields default to NaN and the Int ones to 0, while string fields default to an
     * empty string.
     */
    class BlockSort : DZBaseBean() {
        var Change = Double.NaN //涨幅
        var BlockName: String? = ""//板块名称
        var BlockCode: String? = ""//板块代码
        var RiseCount = 0//上涨家数
        var FallCount = 0//下落家数
        var NoChange = Double.NaN//平盘家数
        var WeekRise = Double.NaN//周涨幅
        var MonthRise = Double.NaN//月涨幅
        var AnnualRise = Double.NaN//年涨幅
        var TotalQty = Double.NaN//总股本
        var CircCapital = Double.NaN//流通股本
        var AvgRise = Double.NaN//平均涨幅
        var WeightRise = Double.NaN//加权涨幅
        var PERatio = Double.NaN//市盈率
        var MarketRate = Double.NaN//市净率
        var CapticalFlow = Double.NaN//资金流净额
        var MarketValue = Double.NaN//总市值
        var CircleValue = Double.NaN//流通市值
        var Market = 0//查询市场
        var TotalAmount = Double.NaN//总成交额
        var BlockMarket = 0//板块所属市场
        var IndexRise = Double.NaN//大盘指数涨幅:上证指数
        var StockRiseRate = Double.NaN//上涨率
        var IndexRise3 = Double.NaN //上证指数前3日涨幅
        var IndexRise5 = Double.NaN //上证指数前5日涨幅
        var IndexRise10 = Double.NaN //上证指数前10日涨幅
        var IndexRise20 = Double.NaN //上证指数前20日涨幅
        var StockPrice = Double.NaN //股价
        var BlockID: String? = ""//板块代号
        var StockName: String? = ""//个股简称
        var StockName_T: String? = ""//个股简称
        var BlockName_T: String? = ""//板块名称
        var Code: String? = ""//个股代码
    }
}
