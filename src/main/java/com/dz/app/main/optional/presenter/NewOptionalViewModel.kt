/*
 * Loads the user's holdings, turns them into OptionalBean rows and publishes them through
 * symbolListLiveData, then fills the same rows with live quotes and fund net values. getHoldList
 * drives the flow on an IO coroutine. It posts any cached rows first, fetches the holdings,
 * rebuilds the cache when they differ and posts the fresh rows. It then splits the symbols into
 * non-fund ones for requestSymbolList and fund ones for queryFundValue. Both of these change the
 * shared row list in place, copy each row into cacheList by index under its lock, and post again
 * with viewModelType 1, while the first posts use 0.
 */
package com.dz.app.main.optional.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dz.app.base.SimpleStock
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.GlobalConfig
import com.velvono.quote.Const
import com.velvono.quote.Fields
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.QuotationUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.lifecycle.AbstractViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewOptionalViewModel : AbstractViewModel() {
    private val apiService: UniformUserService = RetrofitBuilder.getApiService()
    val symbolListLiveData: MutableLiveData<SymbolResultAns> = getMutableLiveData(SymbolResultAns::class.java)

    /**
     * Holds the last published holding rows. getHoldList replaces it whole, and the quote and fund
     * callbacks update it one index at a time; every write in this class is made while holding its
     * own monitor.
     */
    internal val cacheList = mutableListOf<OptionalBean>()
    /**
     * Keeps the raw holdings from the last accepted response, which are compared item by item with
     * the next response to decide whether cacheList must be rebuilt.
     */
    private val cacheHoldList = mutableListOf<TradeHoldItem>()

    /**
     * Keeps, in their original order, the items whose marketCode Stocks.isFund accepts when isFund
     * is true, or rejects when it is false, so the two calls in getHoldList split one list into
     * two disjoint parts.
     */
    private fun getIsFundList(
        list: List<SimpleStock>,
        isFund: Boolean
    ): List<SimpleStock> {
        val result = mutableListOf<SimpleStock>()
        for (item in list) {
            if (isFund) {
                if (Stocks.isFund(item.marketCode)) {
                    result.add(item)
                }
            } else {
                // 不是基金
                if (!Stocks.isFund(item.marketCode)) {
                    result.add(item)
                }
            }
        }
        return result
    }

    private fun queryFundValue(
        list: List<SimpleStock>,
        dataList: List<OptionalBean>
    ) {
        // An empty id string means the list holds no fund, so no request is sent and nothing is
        // posted.
        val isins = getIsins(list)
        if (isins.isEmpty())
            return
        // Runs in its own coroutine, so it may finish before or after the quote callback of
        // requestSymbolList, and both write the same beans.
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.getFunNetValue(isins)
            if (result.isSuccessful) {
                if (result.data.isNullOrEmpty())
                    return@launch
                // cacheList[i] assumes cacheList lines up index by index with dataList.
                // A later getHoldList may replace the cache meanwhile, so the index is checked
                // under the cacheList lock.
                for ((i, data) in dataList.withIndex()) {
                    // Every row of dataList, fund or not, is matched by code against every
                    // returned fund, so a row takes the values of the last fund that matches.
                    result.data?.forEach { fund ->
                        if (fund?.instrumentId == data.code) {
                            data.isin = fund?.isin
                            // The net value is stored as the current price and the profit-loss as
                            // the rise rate, so fund rows show through the same quote fields as
                            // stocks.
                            val quotation = Const.QuoteSnapshots()
                            quotation.name = fund?.fundName
                            quotation.code = fund?.instrumentId
                            quotation.now = fund?.netValue ?: 0.0
                            quotation.price_rise_rate = fund?.profitLoss ?: 0.0
                            quotation.expire_date = fund?.netValueDate
                            data.copyOnly(ViewQuotation.create(quotation))
                        }
                    }
                    synchronized(cacheList) {
                        if (i < cacheList.size) {
                            cacheList[i].copy(data)
                            cacheList[i].copy(data.getNewSymbol())
                        }
                    }
                }
                // Posts the whole dataList with viewModelType 1, including rows this response did
                // not touch.
                symbolListLiveData.postValue(
                    SymbolResultAns(result.code,result.message,dataList,1)
                )
            }
        }
    }

    private fun requestSymbolList(
        list: List<SimpleStock>,
        dataList: List<OptionalBean>
    ) {
        val baseUrl = GlobalConfig.quoteUrl.url
        // A new presenter is built on each call from the current quote URL.
        val quotePresenter = NewQuotationPresenter(baseUrl)

        quotePresenter.requestSymbolDetailNew(
            "hold", list,
            Fields.helper.quoteFields,
            object : QuotationUpdatable {
                override fun onUpdateDataList(
                    data: List<ViewQuotation>?,
                    code: Int,
                    msg: String?
                ) {
                    if (data.isNullOrEmpty())
                        return
                    // Quotes are looked up by bean.getKey(). Names and prices are taken from any
                    // quote found under that key, but the full copy below happens only when both
                    // market and code match.
                    val map = TransferUtils.transferListToMap(data)
                    for ((i, bean) in dataList.withIndex()) {
                        val quote = map[bean.getKey()]
                        if (quote is ViewQuotation) {
                            bean.name = TransferUtils.transferName(quote.name,quote.traditionalName,quote.englishName)
                            bean.twName = quote.traditionalName
                            bean.enName = quote.englishName
                            bean.lastClose = quote.prevClose
                            bean.price = quote.price
                            bean.dec = quote.dec
                            if (quote.marketId == bean.marketId && quote.code == bean.code) {
                                bean.copyOnly(quote)
                                // Flags are OR-ed, so a flag already set on the row is kept even
                                // when the quote lacks it.
                                bean.symbolFlag = bean.symbolFlag or quote.symbolFlag
                            }
                        }
                        synchronized(cacheList) {
                            if (i < cacheList.size) {
                                cacheList[i].copy(bean)
                                cacheList[i].copy(bean.getNewSymbol())
                            }
                        }
                    }
                    symbolListLiveData.postValue(
                        SymbolResultAns(code,msg,dataList,1)
                    )
                }

                // Empty and error results post nothing, so observers keep the rows that
                // getHoldList posted.
                override fun onUpdateEmptyList(msg: String?) {
                }

                override fun onUpdateError(code: Int, msg: String?) {
                }
            })
    }

    /*
     *
     * @param isPostNeeded 是否需要回调给ui,如果是false,仅仅刷新缓存
     */
    fun getHoldList(isPostNeeded: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            // Cached rows are shown before the network call, so the screen has data while the
            // holdings load.
            if (cacheList.isNotEmpty() && isPostNeeded) {
                symbolListLiveData.postValue(
                    SymbolResultAns(0,"load hold symbols", cacheList))
            }

            val result = apiService.queryOptionalHold()
            if (result.isSuccessful) {
                // A successful response with null data is treated as having no holdings.
                val list = result.data ?: emptyList()
                val symbolList = mutableListOf<SimpleStock>()
                val dataList = mutableListOf<OptionalBean>()
                // Starts true only when the new list is non-empty and the same length as the
                // cached one. The loop keeps it true only while each item isSameAs its cached
                // counterpart, so true means the holdings did not change. Example: cached [A,B]
                // and new [A,C] give true after A and false after C.
                var isCachedChanged = cacheHoldList.size == list.size && list.isNotEmpty()
                for ((i, item) in list.withIndex()) {
                    if (isCachedChanged) {
                        isCachedChanged = cacheHoldList[i].isSameAs(item)
                    }
                    // Fund rows are keyed by marketId and instrumentId, all other rows by
                    // smallMarket and stockCode.
                    val simple = if (Stocks.isFund(item.marketId)) {
                        SimpleStock(item.marketId, item.instrumentId)
                    } else {
                        SimpleStock(item.smallMarket, item.stockCode)
                    }
                    val newOptionalBean = OptionalBean(simple)
                    newOptionalBean.isin = item.stockCode
                    newOptionalBean.name = item.stockName
                    newOptionalBean.twName = item.stockName
                    newOptionalBean.price = item.lastPrice
                    newOptionalBean.lastClose = item.preClosePrice
                    newOptionalBean.marketCode = item.marketId
                    newOptionalBean.isValidFund = Stocks.isValidFund(item.isValidFund)
                    newOptionalBean.isHoldGroup = true
                    newOptionalBean.dec = Stocks.getDecByMarket(item.smallMarket)
                    dataList.add(newOptionalBean)
                    symbolList.add(simple)
                }

                // Both caches are replaced only when something changed. Otherwise the existing
                // rows, with any quotes already copied into them, are kept.
                if (!isCachedChanged) {
                    cacheHoldList.clear()
                    cacheHoldList.addAll(list)
                    synchronized(cacheList) {
                        cacheList.clear()
                        cacheList.addAll(dataList)
                    }
                }
                if (isPostNeeded) {
                    // 只需要刷新缓存的话，以下两个都不用加载
                    if (dataList.isEmpty()) {
                        // 持仓列表为空的时候刷新持仓分组
                        symbolListLiveData.postValue(
                            SymbolResultAns(0,"load hold symbols", emptyList())
                        )
                    } else if (!isCachedChanged || cacheList.isEmpty()) {
                        // Unchanged holdings with a non-empty cache are not posted again, because
                        // the cached rows were posted at the start. The quote refresh below still
                        // runs.
                        symbolListLiveData.postValue(
                            SymbolResultAns(0,"load hold symbols", dataList)
                        )
                    }
                    // Both enrichers get the full dataList, so the indexes they use into cacheList
                    // follow the row order built above.
                    if (symbolList.isNotEmpty()) {
                        requestSymbolList(getIsFundList(symbolList, false), dataList)
                        queryFundValue(getIsFundList(symbolList, true), dataList)
                    }
                }
            } else {
                // 持仓获取失败 仅无持仓信息才提供错误码
                if (isPostNeeded && cacheList.isEmpty()) {
                    // Code 2018 is posted only when nothing is cached; when a cache exists, the
                    // earlier post stands.
                    symbolListLiveData.postValue(
                        SymbolResultAns(2018,"no hold info", emptyList())
                    )
                }
            }
        }

    }

    /**
     * Joins the codes of fund entries with commas and skips the others; i counts the funds added
     * so far, so the first has no leading comma. Example: fund X, stock Y, fund Z gives "X,Z", and
     * no funds give an empty string.
     */
    fun getIsins(funds: List<SimpleStock>): String {
        var back = ""
        var i = 0
        for (j in funds.indices) {
            if (Stocks.isFund(funds[j].marketCode)) {
                back = if (i == 0) back + funds[j].code else back + "," + funds[j].code
                i++
            }
        }
        return back
    }

    /*
     * 是否存在持仓缓存
     */
    fun hasHoldCache(): Boolean {
        // Becomes true once getHoldList stores at least one row. An empty successful response
        // clears the cache, which makes it false again.
        return cacheList.isNotEmpty()
    }

    /**
     * Passes its arguments to ResultAns in the order code, msg, viewModelType, stocks.
     * viewModelType defaults to 0, which is the value getHoldList's own posts use.
     */
    class SymbolResultAns(
        code: Int,
        msg: String?,
        stocks: List<OptionalBean>?,
        viewModelType: Int = 0
    ) : ResultAns<OptionalBean>(code, msg,viewModelType,stocks)
}
