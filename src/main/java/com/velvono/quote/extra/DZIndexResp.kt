/*
 * Parses a table-shaped reply. The symbols array holds a header row of field names followed by
 * data rows, which parseList turns into DZQuoteSnapshots using createSnapshot as the row factory.
 */
package com.velvono.quote.extra

import dz.app.quote.DZResponse
import dz.app.quote.bean.DZQuoteSnapshots
import org.json.JSONObject

class DZIndexResp : DZResponse() {
    var dataList: List<DZQuoteSnapshots>? = null
    override fun parseBody(body: JSONObject?) {
        val bdy = body ?: return
        val fields = bdy.optJSONArray("symbols") ?: return
        // With fewer than two entries (a header alone, or nothing), dataList is left unchanged,
        // which is null on a fresh response.
        if (fields.length() >= 2) {
            val fieldsJson = fields.optJSONArray(0)
            // Removing the header mutates the body's own array, leaving only data rows for
            // parseList.
            fields.remove(0)
            dataList = parseList(fieldsJson, fields) { createSnapshot() }
        }
    }

    companion object {
        @JvmStatic
        fun createSnapshot(): DZQuoteSnapshots = DZQuoteSnapshots()
    }
}
