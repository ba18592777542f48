/*
 * Builds the body of a quote list request: a field list, optional sorting, and one target set
 * chosen from market or block ids, index symbols or stock symbols. Every secondary constructor
 * funnels into the primary one. Those without a field list default to INDEX_UP_DOWN, and all but
 * the last use defaultSortParams. Only the IntArray constructor sets mMarkets and isMarket, after
 * delegation. getBody reads these fields on each call, and DZIndexResp is named to parse the
 * reply.
 */
package com.velvono.quote.extra

import com.velvono.quote.Fields
import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import dz.app.quote.model.DZQuoteDataSortReq
import dz.app.quote.model.DZQuoteSnapshotReq
import org.json.JSONArray
import org.json.JSONObject

class DZIndexReq : DZRequest {
    private val mFields = ArrayList<String>()
    private var mStockParams: List<DZRequest.DZStockParams>? = null
    private var mSortParams: DZQuoteDataSortReq.DZSortParams? = null
    /**
     * Decides whether symbols are sent under indexs or under symbols. Every secondary constructor
     * passes false, so only the primary constructor can make it true.
     */
    private var isIndex = false
    private var mMarkets: IntArray? = null
    /**
     * Picks the key for a non-empty mMarkets: markets when true, blocks when false.
     */
    private var isMarket = true

    constructor(url: String, reqId: String?, fields: List<String>?, stockParams: List<DZRequest.DZStockParams>?
                , sortParams: DZQuoteDataSortReq.DZSortParams?, isIndex: Boolean) : super(url, reqId) {
        mFields.clear()
        mStockParams = stockParams
        mSortParams = sortParams
        this.isIndex = isIndex
        // A null field list leaves mFields empty. Otherwise the list is copied, so later changes
        // to the caller's list, including the shared INDEX_UP_DOWN, do not reach this request.
        if (fields != null) {
            mFields.addAll(fields)
        }
    }

    constructor(url: String, reqId: String?, stockParams: DZRequest.DZStockParams) : this(url, reqId, DZFields.INDEX_UP_DOWN, arrayListOf(stockParams), defaultSortParams, false)

    constructor(url: String, reqId: String?, fields: List<String>?, stockParams: List<DZRequest.DZStockParams>) : this(url, reqId, fields, stockParams, defaultSortParams, false)

    constructor(url: String, reqId: String?, stockParams: List<DZRequest.DZStockParams>) : this(url, reqId, DZFields.INDEX_UP_DOWN, stockParams, defaultSortParams, false)

    constructor(url: String, reqId: String?, markets: IntArray?, isMarket: Boolean = true) : this(url, reqId, DZFields.INDEX_UP_DOWN, null, defaultSortParams, false) {
        mMarkets = markets
        this.isMarket = isMarket
    }

    constructor(url: String, reqId: String?, fields: List<String>?,
                stockParams: DZRequest.DZStockParams, sortParams: DZQuoteDataSortReq.DZSortParams?) : this(url, reqId, fields, arrayListOf(stockParams), sortParams, false)

    /**
     * Turns each stock into an object with eid (the market id mapped through Fields.toBigMarket)
     * and c (the code). A null or empty list gives an empty array, which getBody still sends when
     * no markets are set.
     */
    private fun createNewSymbols(symbols: List<DZRequest.DZStockParams>?): JSONArray {
        val result = JSONArray()
        if (symbols != null && !symbols.isEmpty()) {
            for (symbol in symbols) {
                val texture = JSONObject()
                texture.put("eid", Fields.toBigMarket(symbol.market_id))
                texture.put("c", symbol.code)
                result.put(texture)
            }
        }
        return result
    }

    override fun getBody(): DZJSONParamsWrapper {
        val json = DZJSONParamsWrapper()
        val fields = createFields(mFields)
        val symbols = createNewSymbols(mStockParams)
        json.put("fields", fields)
        // Without sort params no sort keys are sent at all. desc is sent as true only when the
        // stored value equals 1.
        mSortParams?.let {
            json.put("sort_field", it.sortField)
            json.put("desc", it.desc == 1)
            json.put("begin", it.begin)
            json.put("count", it.count)
        }
        // A non-empty mMarkets takes precedence over symbols. For example, markets [1, 2] with
        // isMarket false sends blocks [1, 2] and no symbol list. An empty array falls back to
        // indexs or symbols exactly as the null case does.
        mMarkets?.let { marketArr ->
            if (marketArr.isNotEmpty()) {
                val marketJson = JSONArray()
                for (mark in marketArr) {
                    marketJson.put(mark)
                }
                json.put(if (isMarket) "markets" else "blocks", marketJson)
            } else if (isIndex) {
                json.put("indexs", symbols)
            } else {
                json.put("symbols", symbols)
            }
        } ?: if (isIndex) {
            json.put("indexs", symbols)
        } else {
            json.put("symbols", symbols)
        }
        return json
    }

    override fun getMf(): Int {
        return 104
    }

    override fun getSf(): Int {
        return 1
    }

    override fun getRespClass(): String {
        return DZIndexResp::class.java.name
    }

    /**
     * Holds the field-name constants for rise, fall and unchanged counts. INDEX_UP_DOWN is the
     * list used by the constructors that take no field list.
     */
    class DZFields : DZQuoteSnapshotReq.DZField() {
        companion object {
            const val index_up_count = "index_up_count"
            const val index_down_count = "index_down_count"
            const val index_equ_count = "index_equ_count"

            val INDEX_UP_DOWN: ArrayList<String> = arrayListOf("market_id",
                "code",
                "name",
                "tr_name",
                index_up_count,
                index_down_count,
                index_equ_count)
        }
    }

    companion object {
        /**
         * Declared as a getter, so each access builds a fresh DZSortParams keyed on index_up_count
         * instead of sharing one instance between requests.
         */
        val defaultSortParams: DZQuoteDataSortReq.DZSortParams
            get() = DZQuoteDataSortReq.DZSortParams(DZFields.index_up_count, 0, 1000, 1)
    }
}
