/*
 * Builds JSON requests for quotation and login endpoints, posts them through HttpUtils and turns
 * each reply into a call on the caller's callback or listener. Each request carries an
 * Accept-Language tag read from the theme's language setting, a fresh random Request-ID and a
 * token. The server-time request reuses the quotation state request with no extra HTTP params and
 * passes its reply to onServiceTimeResponse, which falls back to the current UTC time. The offline
 * check runs checkToken with the stored token and reduces the reply code to a boolean in
 * onUniformTokenResponse. The IPO request asks for one page of stocks sorted by listing date and
 * turns each result item into a ViewStock.
 */
package com.dz.app.main.service

import com.dz.app.entity.QuoteRightItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.dz.common.ThemeUtil
import com.velvono.common.Callback
import com.velvono.common.IUpdatable
import com.velvono.common.TCallback
import com.velvono.http.HttpOtherParams
import com.velvono.http.HttpRetryPolicy
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyCompleteListener
import com.velvono.quote.Fields
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock
import com.velvono.util.DateTimeUtils
import com.velvono.util.JsonUtil
import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.bean.DZQuoteSnapshots
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONObject

class SpecialPresenter {

    /**
     * Maps the theme's language config to a header tag: 5 gives "zh-CN", 6 gives "zh-TW", and any
     * other value falls back to "zh-CN". It is read again on each access, so a language change
     * applies to the next request.
     */
    private val language: String
        get() {
            val langConfig = ThemeUtil.getLanguageConfig(BUtils.getApp())
            return when (langConfig) {
                5 -> "zh-CN"
                6 -> "zh-TW"
                else -> "zh-CN"
            }
        }

    /**
     * Gets the result of checkUniformTokenOffline once per check, whether the token request
     * succeeded or failed in transport.
     */
    interface OfflineCallback {

        /**
         * @param isOffline 错误码是否等于990151
         */
        fun offline(code: Int, isOffline: Boolean)
    }

    /**
     * Wraps the private overload with a retry policy built from 3000, while requestServiceTime
     * calls the private overload with null params.
     */
    fun checkQuotationIpState(newUrl: String, reqId: Int, callback: TCallback<JSONObject>?) {
        checkQuotationIpState(newUrl, reqId, HttpOtherParams(HttpRetryPolicy(3000)), callback)
    }

    /**
     * The body sends mf 10, sf 1 and the caller's req_id. The callback gets (response, code,
     * message) on success, (null, code, msg) on a transport error and (null, -1, "response is
     * null") for an empty reply, so a null response always means no usable data.
     */
    private fun checkQuotationIpState(newUrl: String, reqId: Int, httpOtherParams: HttpOtherParams?,
                                      callback: TCallback<JSONObject>?) {
        val urlHeaders: MutableMap<String, String> = LinkedHashMap()
        val body = DZJSONParamsWrapper()
        urlHeaders["Accept"] = "application/json"
        urlHeaders["Content-Type"] = "application/json"
        urlHeaders["Accept-Language"] = language
        urlHeaders["Request-ID"] = UUID.randomUUID().toString()
        urlHeaders["Token"] = UniformUserService.getToken()
        body.put("mf", 10)
        body.put("sf", 1)
        body.put("req_id", reqId)
        HttpUtils.post(newUrl, body.get(),
                urlHeaders, httpOtherParams, object : VolleyCompleteListener() {
            override fun onErrorCode(code: Int, msg: String) {
                callback?.nextStep(null, code, msg)
            }

            override fun onSuccessCode(response: JSONObject?) {
                if (response == null) {
                    callback?.nextStep(null, -1, "response is null")
                } else {
                    // optInt gives 0 when "code" is missing, so a reply without a code is passed
                    // on with code 0.
                    val code = response.optInt("code")
                    val message = response.optString("message")
                    callback?.nextStep(response, code, message)
                }
            }
        })
    }

    /**
     * The reply is handed to onServiceTimeResponse, which still produces a time string when the
     * request fails.
     */
    fun requestServiceTime(newUrl: String, reqId: Int, listener: IUpdatable<String>?) {
        val callback = TCallback<JSONObject> { response, code, msg -> onServiceTimeResponse(listener, response, code, msg) }
        checkQuotationIpState(newUrl, reqId, null, callback)
    }

    /**
     * Defaults ask for page 0 of 20 items in descending order. The language argument goes into the
     * request body, while the Accept-Language header uses the language property.
     */
    private fun requestIPOStockList(httpUrl: String, reqId: Int, language: String, desc: Int = 1, pageNum: Int = 0, pageSize: Int = 20, listener: IUpdatable<ViewStock>?) {
        val urlHeaders: MutableMap<String, String> = LinkedHashMap()
        val body = DZJSONParamsWrapper()
        val subBody = DZJSONParamsWrapper()
        urlHeaders["Accept"] = "application/json"
        urlHeaders["Content-Type"] = "application/json"
        urlHeaders["Accept-Language"] = this.language
        urlHeaders["Request-ID"] = UUID.randomUUID().toString()
        urlHeaders["Token"] = UniformUserService.getToken()

        body.put("mf", 7)
        body.put("sf", 9)
        body.put("req_id", reqId)

        subBody.put("type", "4")
        subBody.put("page_num", pageNum) /**页码*/
        subBody.put("page_size", pageSize) /**每页显示条数*/
        subBody.put("language", language) /**语言类型*/
        subBody.put("column", "listDate")
        // Only desc == 1 gives "desc"; any other value, such as 0 or 2, sorts ascending.
        subBody.put("sort", if (desc == 1) "desc" else "asc") /** 降序：desc / 升序：asc */

        body.put("body", subBody.get())

        HttpUtils.post(httpUrl, body.get(), urlHeaders, object : VolleyCompleteListener() {

            override fun onSuccessCode(response: JSONObject?) {

                if (response == null) {
                    listener?.onUpdateEmptyList("response is null")
                } else {
                    val code = response.optInt("code")
                    val message = response.optString("message")
                    val result = response.optJSONArray("result")
                    // A missing or empty "result" array is reported as an empty list, carrying the
                    // server's message.
                    if (result == null || result.length() == 0) {
                        listener?.onUpdateEmptyList(message)
                    }else {
                        val snapList = ArrayList<ViewStock>()
                        for (i in 0 until result.length()) {
                            val snap = DZQuoteSnapshots()
                            val item = result.optJSONObject(i)
                            // This local code holds the stock id and shadows the reply code, which
                            // is still the one passed to onUpdateDataList.
                            var code = item.optString("stk_uni_id")
                            // idx is the first '.' in the id: for "700.X" it is 3 and the code
                            // becomes "700"; an id without '.' is kept whole.
                            val idx = code.indexOf(".")
                            // The market id is read from "small_market", then from "smallMarket";
                            // if both keys are missing it stays -1, and the decimal count and mark
                            // are then derived from -1.
                            snap.market_id = item.optInt("small_market", -1)
                            if (snap.market_id == -1) {
                                snap.market_id = item.optInt("smallMarket", -1)
                            }
                            snap.name = item.optString("name")
                            // The current price is set to NaN and not read from the item; only
                            // prev_close and list_date are taken as quote data.
                            snap.now = Double.NaN
                            snap.prev_close = item.optDouble("prev_close")
                            snap.listing_date = item.optString("list_date")
                            snap.dec = Stocks.getDecByMarket(snap.market_id)
                            // Strip the suffix after the first '.' of the unique stock id
                            snap.code = if (idx == -1) code else code.substring(0, idx)

                            val viewQuotation = ViewQuotation.create(snap)
                            val stock = ViewStock.create(viewQuotation)
                            stock.mark = Fields.getMarkString(snap.market_id)

                            snapList.add(stock)
                        }

                        if (snapList.isEmpty()) {
                            listener?.onUpdateEmptyList(message)
                        } else {
                            // Passes the reply-level code and message, not anything taken from a
                            // single item.
                            listener?.onUpdateDataList(snapList, code, message)
                        }

                    }
                }
            }

            override fun onErrorCode(code: Int, msg: String) {
                listener?.onUpdateError(code, msg)
            }
        })

    }

    /**
     * 请求账号行情权限
     */
    fun getQuotePermission(token: String) {
        // Posts an empty JSON object with the token given as a lowercase "token" header. Only a
        // reply with code 0 and a "result" object is parsed into a QuoteRightItem and applied
        // through GlobalConfig.checkQuotePermission; other replies change nothing.
        val url = AppManager.getUniformUserUrl() + "quotation/user/product/permissions"
        val headers: MutableMap<String, String> = LinkedHashMap()
        headers["Accept"] = "application/json"
        headers["Accept-Language"] = language
        headers["token"] = token
        headers["Request-ID"] = UUID.randomUUID().toString()
        HttpUtils.post(url, JSONObject(), headers, object : VolleyCompleteListener() {
            override fun onSuccessCode(response: JSONObject?) {
                response?.let {
                    val code = response.optInt("code")
                    val result = response.optJSONObject("result")
                    if (code == 0 && result != null) {
                        val item = JsonUtil.jsonToBean(result.toString(), QuoteRightItem::class.java)
                        item?.let {
                            GlobalConfig.checkQuotePermission(item)
                        }
                    }
                }
            }

            override fun onErrorCode(code: Int, msg: String) {

            }
        })
    }

    /**
     * The callback gets the reply's code and message, the transport error's code and message, or
     * -1 with "response is null" when the reply is empty.
     */
    fun checkToken(token: String, callback: Callback?) {
        val checkToken = AppManager.getUniformUserUrl() + "gateway/auth/checkToken"
        val headers: MutableMap<String, String> = LinkedHashMap()
        headers["Accept"] = "application/json"
        headers["Accept-Language"] = language
        headers["token"] = token
        headers["Request-ID"] = UUID.randomUUID().toString()
        HttpUtils.post(checkToken, JSONObject(), headers, object : VolleyCompleteListener() {
            override fun onErrorCode(code: Int, msg: String) {
                callback?.nextStep(code, msg)
            }

            override fun onSuccessCode(response: JSONObject?) {
                if (response == null) {
                    callback?.nextStep(-1, "response is null")
                } else {
                    val code = response.optInt("code")
                    val message = response.optString("message")
                    callback?.nextStep(code, message)
                }
            }
        })
    }

    /**
     * Token错误离线状态（统一登录Token失败）
     */
    fun checkUniformTokenOffline(callback: OfflineCallback?) {
        // The stored uniform-login token is checked, and the resulting code is reduced to an
        // offline flag.
        val token = UniformUserService.getToken()
        checkToken(token, Callback { code, msg -> onUniformTokenResponse(callback, code, msg) })
    }

    companion object {
        /**
         * A null response, from a transport error or an empty reply, yields the current UTC time
         * with the given code. Otherwise body.time is parsed as ISO time with milliseconds and a
         * literal Z and reformatted to "yyyy-MM-dd HH:mm:ss". A missing body or an empty time also
         * falls back to UTC now, so the listener always gets exactly one string.
         */
        @JvmStatic
        fun onServiceTimeResponse(listener: IUpdatable<String>?, response: JSONObject?, code: Int, msg: String?) {

            if (response == null) {
                val utcTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")
                listener?.onUpdateDataList(arrayListOf(utcTime), code, msg)
            } else {
                val body = response.optJSONObject("body")
                val result = ArrayList<String>()
                if (body != null) {
                    val date = body.optString("time")
                    if (!date.isNullOrEmpty()) {
                        val dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        val finalDate = DateTimeUtils.formatDate(date, dateFormat, "yyyy-MM-dd HH:mm:ss")
                        result.add(finalDate)
                    } else {
                        val utcTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")
                        result.add(utcTime)
                    }
                } else {
                    val utcTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")
                    result.add(utcTime)
                }
                listener?.onUpdateDataList(result, code, msg)
            }
        }

        @JvmStatic
        fun onUniformTokenResponse(callback: OfflineCallback?, code: Int, msg: String?) {
            // Only 990151 marks the token as offline; every other code, including -1 for an empty
            // reply and 0, reports false.
            if (code == 990151) {
                callback?.offline(code, true)
            } else {
                callback?.offline(code, false)
            }
        }
    }

    /**
     * Only the page size is set from count, so this always asks for page 0 in descending
     * listing-date order.
     */
    fun requestIPOStockListByCount(httpUrl: String, reqId: Int, language: String, count: Int,
                                   listener: IUpdatable<ViewStock>?) {
        requestIPOStockList(httpUrl, reqId, language, pageSize = count, listener = listener)
    }
}
