/*
 * Sends symbol search, recommendation and snapshot-quotation requests to the quote server and
 * turns each listener callback into a value posted to one of the LiveData fields that observers
 * read. Each request builds a new NewQuotationPresenter from the current GlobalConfig quote URL,
 * so a URL change takes effect on the next call. Search results are flagged with
 * NewOptionalPresenter.helper.exist before posting. search and recommend post a result on every
 * callback path, with an empty list when the response is empty or failed. Results go out through
 * postValue.
 */
package com.dz.app.main.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.manager.GlobalConfig
import com.velvono.common.IUpdatable
import com.velvono.quote.Fields
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.ThreadUtils
import com.velvono.util.lifecycle.AbstractViewModel

class SearchViewModel : AbstractViewModel() {
    /**
     * Written by both search and searchShSzMarket, so the latest posted value wins whichever call
     * produced it; the key field tells the responses apart.
     */
    val searchResultLiveData: MutableLiveData<SearchResultAns> = getMutableLiveData(
        SearchResultAns::class.java
    )
    /**
     * Written only by recommend; the empty and error paths both post code 2018 with an empty list.
     */
    val recommendResultLiveData: MutableLiveData<RecommendResultAns> = getMutableLiveData(
        RecommendResultAns::class.java
    )
    /**
     * An empty list here comes from the empty or error callbacks; a null or empty data list posts
     * nothing at all.
     */
    val viewQuotationData = MutableLiveData<List<ViewQuotation>>()
    val isH5CallbackNeed = MutableLiveData<Boolean>()

    /**
     * Routes the request through ThreadUtils.requestSync; invokeViewQuotations does the same work
     * without that wrapper.
     */
    fun getViewQuotations(reqId: String?, list: List<SimpleStock>) {
        ThreadUtils.requestSync { invokeViewQuotations(reqId, list) }
    }

    fun invokeViewQuotations(reqId: String?, list: List<SimpleStock>) {
        // Asks for Fields.BASE_SNAPSHOTS for the given symbols; reqId is passed through unchanged
        // and may be null.
        NewQuotationPresenter(GlobalConfig.quoteUrl.url).requestSymbolDetailNew(
            reqId,
            list,
            Fields.BASE_SNAPSHOTS,
            object : IUpdatable<ViewQuotation> {
                override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                    // Skipping null or empty lists leaves observers with the previous value
                    // instead of clearing it.
                    if (!list.isNullOrEmpty()) {
                        viewQuotationData.postValue(list)
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    viewQuotationData.postValue(ArrayList())
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    viewQuotationData.postValue(ArrayList())
                }
            })
    }

    /**
     * Uses the same callback-to-LiveData pattern as search, but a success always posts code 0 and
     * type 0 whatever the server code is, and a null list becomes an empty list.
     */
    fun recommend(reqId: Int, option: String?) {
        ThreadUtils.requestSync {
            NewQuotationPresenter(GlobalConfig.quoteUrl.url).requestSearchRecommend(
                reqId,
                option,
                listener = object : IUpdatable<ViewSymbol> {
                    override fun onUpdateDataList(list: List<ViewSymbol>?, code: Int, msg: String?) {
                        recommendResultLiveData.postValue(
                            RecommendResultAns(0, msg, 0, list ?: emptyList())
                        )
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        recommendResultLiveData.postValue(
                            RecommendResultAns(2018, msg, 0, emptyList())
                        )
                    }

                    override fun onUpdateError(code: Int, msg: String?) {
                        recommendResultLiveData.postValue(
                            RecommendResultAns(2018, msg, 0, emptyList())
                        )
                    }
                })
        }
    }

    /**
     * Checks run before any request: null markets throws, and an empty key posts a code-2018 "no
     * key" result without contacting the server. The key goes to requestSearch as both of its text
     * arguments; derivative and option default to 0.
     */
    fun search(
        markets: IntArray?,
        blocks: IntArray?,
        key: String,
        derivative: Int = 0,
        option: Int = 0
    ) {
        if (null == markets) {
            throw NullPointerException("markets is null")
        }
        if (TextUtils.isEmpty(key)) {
            searchResultLiveData.postValue(
                SearchResultAns(
                    2018,
                    "no key",
                    key,
                    emptyList()
                )
            )
            return
        }
        val presenter = NewQuotationPresenter(GlobalConfig.quoteUrl.url)
        presenter.requestSearch(
            markets,
            blocks,
            key,
            key,
            derivative,
            option,
            object : IUpdatable<ViewSymbol> {
                override fun onUpdateDataList(list: List<ViewSymbol>?, code: Int, msg: String?) {
                    // The symbols are changed in place before posting, so the posted objects
                    // already carry isSelected from helper.exist(marketId, code).
                    list?.forEach {
                        it.isSelected =
                            NewOptionalPresenter.helper.exist(it.marketId, it.code)
                    }
                    // The server's code and msg pass through as-is, and list may be null here,
                    // while the other paths post emptyList().
                    searchResultLiveData.postValue(SearchResultAns(code, msg, key, list))
                }

                override fun onUpdateEmptyList(msg: String?) {
                    searchResultLiveData.postValue(
                        SearchResultAns(
                            2018,
                            msg,
                            key,
                            emptyList()
                        )
                    )
                }

                // The server's error code is kept, unlike the empty path, which always reports
                // 2018.
                override fun onUpdateError(code: Int, msg: String?) {
                    searchResultLiveData.postValue(
                        SearchResultAns(
                            code,
                            msg,
                            key,
                            emptyList()
                        )
                    )
                }
            })
    }

    /**
     * 在沪深市场中搜索股票代码
     */
    fun searchShSzMarket(stockCode: String?) {
        // Returns without posting anything, unlike search, which posts a "no key" result for an
        // empty key.
        if (stockCode == null || stockCode.isEmpty()) {
            return
        }

        //code市场标志
        val markets =
            Stocks.getSearchShSzMarkets()
        val presenter =
            NewQuotationPresenter(
                GlobalConfig.quoteUrl.url
            )
        // An empty array goes in the markets slot and the Stocks market list in the blocks slot;
        // derivative and option are both 0. The callbacks match search, using stockCode as the
        // result key.
        presenter.requestSearch(
            intArrayOf(),
            markets,
            stockCode,
            stockCode,
            0,
            0,
            object : IUpdatable<ViewSymbol> {
                override fun onUpdateDataList(list: List<ViewSymbol>?, code: Int, msg: String?) {
                    list?.forEach {
                        it.isSelected =
                            NewOptionalPresenter.helper.exist(
                                it.marketId,
                                it.code
                            )
                    }
                    searchResultLiveData.postValue(
                        SearchResultAns(
                            code,
                            msg,
                            stockCode,
                            list
                        )
                    )
                }

                override fun onUpdateEmptyList(msg: String?) {
                    //为空，就返回无数据
                    searchResultLiveData.postValue(
                        SearchResultAns(
                            2018, msg, stockCode, emptyList()
                        )
                    )
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    searchResultLiveData.postValue(
                        SearchResultAns(
                            code,
                            msg,
                            stockCode,
                            emptyList()
                        )
                    )
                }
            })
    }

    /**
     * Type lists kept as comma-separated strings. TYPE_OF_ALL joins TYPE_OF_HK, TYPE_OF_US and
     * TYPE_OF_HK_HS with a literal 2000 entry, so changing TYPE_OF_HS does not change it.
     */
    companion object {
        const val TYPE_OF_HK = "1999"
        const val TYPE_OF_HK_HS = "8400,8500"
        const val TYPE_OF_US = "43000"
        const val TYPE_OF_FUND = "20230727"
        const val TYPE_OF_HS = "2000"
        const val TYPE_OF_ALL = "$TYPE_OF_HK,$TYPE_OF_US,$TYPE_OF_HK_HS, 2000"
    }

    /**
     * Passes type straight through to ResultAns; recommend always supplies 0.
     */
    class RecommendResultAns(code: Int, msg: String?, type: Int, list: List<ViewSymbol>?) :
        AbstractViewModel.ResultAns<ViewSymbol>(code, msg, type, list)

    /**
     * Fixes type at 0 and adds key so an observer can match a response to the text that produced
     * it.
     */
    class SearchResultAns(code: Int, msg: String?, val key: String, list: List<ViewSymbol>?) :
        AbstractViewModel.ResultAns<ViewSymbol>(code, msg, 0, list)
}
