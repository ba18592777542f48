/*
 * Parses the block list returned for a stock. JsonUtil converts the body's "array" into BaseBlock
 * items, which replace the contents of a private list that callers read through dataList. If
 * "array" is missing, the previous contents stay unchanged.
 */
package com.velvono.quote.plugin

import com.velvono.util.JsonUtil
import org.json.JSONObject

class PluginQueryBlockByStockResp: PluginResponse() {
    /**
     * 解析响应体
     */
    override fun parseBody(response: JSONObject)
    {
        // 获取列表数据
        val dataList = response.optJSONArray("array")
        if (dataList != null) {
            JsonUtil.jsonToBeanList(dataList, BaseBlock::class.java).also {
                mutableDataList.clear()
                mutableDataList.addAll(it!!)
            }
        }
    }

    /**
     * 基本块
     */
    data class BaseBlock(
        /**
         * 板块市场
         */
        var BlockMarket: Int? = 0,

        /**
         * 板块代码
         */
        var BlockCode: String? = "",

        /**
         * 板块标识
         */
        var BlockID: String? = "",

        /**
         * 块名称繁体
         */
        var BlockName_T: String? = "",

        /**
         * 块名称
         */
        var BlockName: String? = "",

        var AvgRise: Double? = Double.NaN,
        var WeightRise: Double? = Double.NaN
    ) {
        /**
         * Shows only market, code, ID and simplified name; AvgRise and WeightRise are left out.
         */
        override fun toString(): String {
            return "[$BlockMarket, $BlockCode, $BlockID, $BlockName]"
        }
    }

    private val mutableDataList = arrayListOf<BaseBlock>()

    /**
     * Returns the same list instance, so a caller holding this reference sees it cleared and
     * refilled by later parses.
     */
    val dataList: List<BaseBlock>
        get() = mutableDataList
}
