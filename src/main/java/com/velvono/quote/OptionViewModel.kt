/*
 * Fetches option market data for one underlying (the split of call and put volume, expiry dates,
 * call/put symbol lists and quotes for a list of stocks) and posts each result to its own
 * LiveData. Every request method builds a new NewQuotationPresenter from quoteUrl.url, so setUrl
 * must be called first or the lateinit property throws. Presenter callbacks publish with
 * postValue, so they may run on any thread. requestCallPutListImpl stores the last successful
 * symbol result in optionSymbol, and requestCallPutList reads it to answer from cache before, or
 * instead of, a network request.
 */
package com.velvono.quote

import androidx.lifecycle.MutableLiveData
import com.velvono.common.IUpdatable
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.entity.ViewOptionDealVolume
import com.velvono.quote.entity.ViewOptionSymbol
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewStock
import com.velvono.util.UIUtils
import com.velvono.util.lifecycle.AbstractViewModel
import dz.app.quote.bean.DZOptionGroupSymbolQuery

class OptionViewModel : AbstractViewModel() {

    /**
     * Bundles the request arguments with the returned symbol, so an observer can tell which
     * underlying, type and month a result belongs to.
     */
    data class CallPutData(
        var market: Int,
        var code: String,
        var type: Int,
        var month: String,
        var symbol: ViewOptionSymbol?,
    )

    /**
     * Read by every request method through quoteUrl.url and set only by setUrl.
     */
    private lateinit var quoteUrl: QuoteUrl<*>
    /**
     * Holds the first item of the last non-empty symbol response. It is replaced only on success
     * and never cleared, so after an error or an empty response it still holds the older result.
     */
    private var optionSymbol: ViewOptionSymbol? = null
    val expiringDateLiveData: MutableLiveData<ExpiringDateResultAns> = getMutableLiveData(ExpiringDateResultAns::class.java)
    val callPutCountLiveData: MutableLiveData<CallPutCountResultAns> = getMutableLiveData(CallPutCountResultAns::class.java)
    val callPutSymbolLiveData: MutableLiveData<CallPutSymbolResultAns> = getMutableLiveData(CallPutSymbolResultAns::class.java)
    /**
     * Filled only when requestCallPutListImpl runs with viewModelType 1.
     */
    val optionPushData: MutableLiveData<Map<String, ViewQuotation>> = MutableLiveData()

    val optionRatioData: MutableLiveData<CallPutRatio> = MutableLiveData()

    class ExpiringDateResultAns(code: Int, msg: String?, dataList: List<ViewItem>) : AbstractViewModel.ResultAns<ViewItem>(code, msg, 0, dataList)
    class CallPutSymbolResultAns(code: Int, msg: String?, viewModelType: Int = 0, data: CallPutData?) : AbstractViewModel.ResultAns<CallPutData>(code, msg, viewModelType, data)
    class CallPutCountResultAns(code: Int, msg: String?, data: ViewOptionDealVolume?) : AbstractViewModel.ResultAns<ViewOptionDealVolume>(code, msg, 0, data)

    fun setUrl(quoteUrl: QuoteUrl<*>) {
        this.quoteUrl = quoteUrl
    }

    /**
     * When the response has code 0 and at least one item, only the first item is used. A non-zero
     * code with data posts nothing, so observers keep the previous ratio.
     */
    fun requestCallPutCount(market: Int, code: String) {
        val quotationPresenter: NewQuotationPresenter =
            NewQuotationPresenter(quoteUrl.url)
        quotationPresenter.requestOptionDealVolumeList(market, code, object : IUpdatable<ViewOptionDealVolume> {
            override fun onUpdateDataList(items: List<ViewOptionDealVolume>?, code: Int, msg: String?) {
                if (code == 0 && items != null && items.isNotEmpty()) {
                    val itemX: ViewOptionDealVolume = items[0]
                    val callCount = itemX.callVolume
                    val putCount = itemX.putVolume
                    val totalCount = callCount + putCount
                    //0.5f为四舍五入
                    val ratio: String = "${(callCount / totalCount.toFloat() * 100 + 0.5f).toInt()}:${(putCount / totalCount.toFloat() * 100 + 0.5f).toInt()}"
                    val ratioX = CallPutRatio(callCount.toInt(), putCount.toInt(), ratio)
                    optionRatioData.postValue(ratioX)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                // The default CallPutRatio posts zero counts and "0:0", the same value used for
                // errors.
                optionRatioData.postValue(CallPutRatio())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                optionRatioData.postValue(CallPutRatio())
            }
        })
    }

    /**
     * Can post a result twice: the cached symbol is posted at once, and the refreshed result is
     * posted when the network answers.
     */
    fun requestCallPutList(market: Int, code: String, type: Int, month: String, viewModelType: Int = 0) {
        // The cached symbol already matches this underlying and month
        if (null != optionSymbol && viewModelType != 1) {
            val key = UIUtils.getKey(market, code)
            if (key == optionSymbol!!.key && optionSymbol!!.expireDate == month && (type == 1 || type == 2)) {
                callPutSymbolLiveData.postValue(CallPutSymbolResultAns(0, "success", viewModelType, CallPutData(market, code, type, month, optionSymbol)))
                return
            }
        }
        // Other matches, such as type ALL or viewModelType 1, still post the cached symbol first
        // and then go on to refresh it.
        if (null != optionSymbol) {
            val key = UIUtils.getKey(market, code)
            if (key == optionSymbol!!.key && optionSymbol!!.expireDate == month) {
                callPutSymbolLiveData.postValue(CallPutSymbolResultAns(0, "success", viewModelType, CallPutData(market, code, type, month, optionSymbol)))
            }
        }
        requestCallPutListImpl(market, code, type, month, viewModelType)
    }

    fun requestCallPutListImpl(market: Int, code: String, type: Int, month: String, viewModelType: Int = 0) {
        val quotationPresenter: NewQuotationPresenter = NewQuotationPresenter(quoteUrl.url)
        val fields = Fields.OPTION_LIST_SNAPSHOTS
        quotationPresenter.requestOptionSymbolListBy(market, code, month, fields, object : IUpdatable<ViewOptionSymbol> {
            override fun onUpdateDataList(items: List<ViewOptionSymbol?>?, resultCode: Int, msg: String?) {
                if (resultCode == 0 && items != null && items.size > 0) {
                    // Only the first returned symbol is kept, and it becomes the cache for later
                    // requestCallPutList calls.
                    optionSymbol = items[0]
                    val source = CallPutSymbolResultAns(resultCode, msg, viewModelType, CallPutData(market, code, type, month, optionSymbol))
                    val data = source.data
                    // viewModelType 1 sends flattened quotes to optionPushData instead of posting
                    // to callPutSymbolLiveData.
                    if (viewModelType == 1) {
                        if (null != data) {
                            val symbol = data.symbol
                            if (null != symbol) {
                                if (market == data.market && code == data.code && month == data.month) {
                                    // The list holds all call quotations first, followed by all
                                    // put quotations, before Transfers.newCopyPush converts it.
                                    val allQuoteList: MutableList<ViewQuotation?> = ArrayList()
                                    symbol.callList?.let { allQuoteList.addAll(it) }
                                    symbol.putList?.let { allQuoteList.addAll(it) }
                                    optionPushData.postValue(Transfers.newCopyPush(allQuoteList))
                                }
                            }
                        }
                    } else {
                        callPutSymbolLiveData.postValue(source)
                    }
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                // Posts code 2018, which this class uses for empty results, with a symbol built
                // from a fresh DZOptionGroupSymbolQuery, so observers still get a non-null symbol.
                // optionSymbol is left unchanged.
                callPutSymbolLiveData.postValue(CallPutSymbolResultAns(2018, msg, viewModelType, CallPutData(market, code, type, month, ViewOptionSymbol.create(DZOptionGroupSymbolQuery()))))
            }

            override fun onUpdateError(resultCode: Int, msg: String?) {
                callPutSymbolLiveData.postValue(CallPutSymbolResultAns(resultCode, msg, viewModelType, CallPutData(market, code, type, month, ViewOptionSymbol.create(DZOptionGroupSymbolQuery()))))
            }

        })
    }

    /**
     * Posts nothing when the response has a non-zero code but data, so observers keep the earlier
     * list.
     */
    fun requestExpiringDateList(market: Int, code: String) {
        val quotationPresenter: NewQuotationPresenter = NewQuotationPresenter(quoteUrl.url)
        quotationPresenter.requestOptionOutdatedList(market, code, object : IUpdatable<String> {
            override fun onUpdateDataList(dateList: List<String>?, code: Int, msg: String?) {
                if (code == 0 && null != dateList && dateList.size > 0) {
                    val mDateList: MutableList<ViewItem> = ArrayList()
                    for (i in 0 until dateList.size) {
                        // Each date becomes an item whose second argument is its index as a
                        // string, for example "0", "1". Only the first date gets true as the third
                        // argument.
                        mDateList.add(ViewItem.createItem(dateList[i], i.toString(), i == 0))
                    }
                    expiringDateLiveData.postValue(ExpiringDateResultAns(0, "success", mDateList))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                // Empty and error responses both post an empty list. The empty case uses code 2018
                // and the error case passes the error code through.
                expiringDateLiveData.postValue(ExpiringDateResultAns(2018, msg, listOf()))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                expiringDateLiveData.postValue(ExpiringDateResultAns(code, msg, listOf()))
            }
        })
    }

    /**
     * Carries viewModelType back so observers can match the result to the request that made it.
     */
    class OptionItemResultAns(code: Int, msg: String?, viewModelType: Int, indexItems: List<ViewStock?>?) : AbstractViewModel.ResultAns<ViewStock>(code, msg, viewModelType, indexItems)

    /**
     * Declared nullable, so each post uses a safe call.
     */
    val optionItemsLiveData: MutableLiveData<OptionItemResultAns>? = getMutableLiveData(OptionItemResultAns::class.java)

    /**
     * Converts each returned quotation into a ViewStock and posts them together with the caller's
     * viewModelType.
     */
    fun requestIndexSymbolList(stocks: List<ViewSimpleStock>, viewModelType: Int) {
        if (stocks.isEmpty()) {
            // An empty input skips the network and posts code 2018 with a null list, not an empty
            // one.
            optionItemsLiveData?.postValue(OptionItemResultAns(2018, "stocks is empty", viewModelType, null))
            return
        }
        val presenter: NewQuotationPresenter = NewQuotationPresenter(quoteUrl.url)
        /**
         * viewModelType, as a string, is the request key passed to the presenter.
         */
        val indexKey = viewModelType.toString()
        val fields = Fields.DEFAULT_SNAPSHOTS
        presenter.requestSymbolDetailNew(indexKey, stocks, fields, object : UpdatableAdapter<ViewQuotation>() {
            override fun onUpdateDataList(items: MutableList<ViewQuotation>?, code: Int, msg: String?) {
                if (null != items && items.isNotEmpty()) {
                    val mShareItems: MutableList<ViewStock?> = ArrayList<ViewStock?>()
                    for (item in items) {
                        mShareItems.add(ViewStock.create(item))
                    }
                    // A non-empty list is posted with the response code as received, even if that
                    // code is non-zero.
                    optionItemsLiveData?.postValue(OptionItemResultAns(code, msg, viewModelType, mShareItems))
                } else {
                    // A null or empty list with any code is reported as empty, with code 2018.
                    optionItemsLiveData?.postValue(OptionItemResultAns(2018, msg, viewModelType, listOf()))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                optionItemsLiveData?.postValue(OptionItemResultAns(2018, msg, viewModelType, listOf()))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                optionItemsLiveData?.postValue(OptionItemResultAns(code, msg, viewModelType, listOf()))
            }
        })
    }

    /**
     * The defaults (0, 0, "0:0") are the value posted for empty and error responses.
     */
    data class CallPutRatio(val call: Int = 0, var put: Int = 0, var ratio: String = "0:0")

    companion object {
        /**
         * CALL and PUT are the type values 1 and 2 that allow the cache-only return in
         * requestCallPutList.
         */
        const val ALL = 0
        const val CALL = 1
        const val PUT = 2
    }

}
