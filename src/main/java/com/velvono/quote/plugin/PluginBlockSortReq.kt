/*
 * Builds a request of type 1203 whose JSON body holds block id, sort type, sort direction, level,
 * start position and count, read from mutable constructor properties when getBody runs.
 */
package com.velvono.quote.plugin

import dz.app.quote.DZJSONParamsWrapper

//市场板块 1203
class PluginBlockSortReq(var url: String, var reqId: Int = 0, var blockId: Int = 76, var sortType: Int = 201, var desc: Int = 1,
                         var level: Int = 0, var begin: Int = 0, var count: Int = 20) : PluginRequest(url) {
    override fun getReqType(): Int = 1203

    override fun getIntReqId(): Int = reqId

    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        wrapper.put("BlockID", blockId)
        wrapper.put("Type", sortType)
        wrapper.put("Desc", desc)
        wrapper.put("Level", level)
        wrapper.put("StartPos", begin)
        wrapper.put("Count", count)
        return wrapper
    }
}
