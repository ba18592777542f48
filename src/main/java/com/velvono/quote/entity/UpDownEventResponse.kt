/*
 * Turns a plugin response body into a list of UpDownEventBean. parseBody hands the body to
 * parseBodyImpl, which clears earlier results and then converts the StaticList array with
 * JsonUtil.
 */
package com.velvono.quote.entity

import com.velvono.quote.plugin.PluginResponse
import com.velvono.util.JsonUtil
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class UpDownEventResponse : PluginResponse() {
    private val mutableDataList = mutableListOf<UpDownEventBean>()

    /**
     * Read-only view of the backing list; its contents change on the next parse.
     */
    val dataList: List<UpDownEventBean>
        get() = mutableDataList

    private fun parseBodyImpl(body: JSONObject?) {
        // Clearing first means a null body or a missing StaticList leaves an empty list, not stale
        // entries.
        mutableDataList.clear()
        body?.optInt("Market")
        body?.optString("Code")
        body?.optJSONArray("StaticList")?.also {

            // A TypeToken keeps the List element type, which is otherwise erased at runtime.
            val type = object : TypeToken<List<UpDownEventBean>>() {}.type
            val list: List<UpDownEventBean> = JsonUtil.jsonToBeanList(it.toString(), type)
            for (info in list) {
                mutableDataList.add(info)
            }
        }
    }

    override fun parseBody(body: JSONObject?) {
        parseBodyImpl(body)
    }
}
