/*
 * Issues market-quote requests and republishes every answer on a LiveData that the UI observes.
 * Each request method builds a fresh NewQuotationPresenter from mQuoteUrl.url and hands it a
 * listener whose data, empty and error callbacks become result objects. Empty callbacks use the
 * EMPTY code with an empty or null payload, and error callbacks keep the presenter's code.
 * setQuoteUrl must run before any request. Results go out through postValue, so callbacks may
 * arrive on any thread. Several methods share one LiveData and are told apart only by the
 * viewModelType slot, or by blockId or dayCount placed in it.
 */
package com.velvono.quote

import androidx.lifecycle.MutableLiveData
import com.velvono.common.IUpdatable
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.UpDownEventBean
import com.velvono.quote.entity.ViewBlock
import com.velvono.quote.entity.ViewDealStats
import com.velvono.quote.entity.ViewETFTypes
import com.velvono.quote.entity.ViewQueryAhAdr
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewStock
import com.velvono.quote.entity.ViewSymbol
import com.velvono.quote.entity.ViewTick
import com.velvono.quote.entity.ViewUpDownEven
import com.velvono.quote.entity.ViewVolumeRate
import com.velvono.util.LogUtils
import com.velvono.util.lifecycle.AbstractViewModel
import dz.app.quote.DZRequest
import dz.app.quote.bean.DZDerivativeType
import dz.app.quote.model.DZQueryETFReq

/**
 * Extends AbstractViewModel, whose getMutableLiveData supplies the result LiveData instances. They
 * are typed nullable, so every post below goes through ?. and is skipped if the base returns null.
 */
class MarketQuotationViewModel : AbstractViewModel() {

    /**
     * Set only by setQuoteUrl. Reading it first throws UninitializedPropertyAccessException,
     * because it is lateinit. Each request reads the url at call time, so a new value affects only
     * requests made after it.
     */
    private lateinit var mQuoteUrl: QuoteUrl<*>

    /**
     * These five LiveData are created when the view model is constructed. The ones declared with
     * by lazy are created on first access, either by an observer or by the first post.
     */
    val upDownNumLiveData: MutableLiveData<UpDownNumResultAns>? = getMutableLiveData(UpDownNumResultAns::class.java)
    /**
     * Carries UpDownEventBean lists from requestUpDownG. upDownNumLiveData above carries
     * ViewUpDownEven lists from the requestUpDownNum overloads instead.
     */
    val upDownNumData: MutableLiveData<UpDownResultAns>? = getMutableLiveData(UpDownResultAns::class.java)
    /**
     * Fed by both requestMarketRanking overloads, through handlerRankingData or their own empty
     * and error callbacks.
     */
    val rankingItemsLiveData: MutableLiveData<RankingItemResultAns>? = getMutableLiveData(RankingItemResultAns::class.java)
    val indexItemsLiveData: MutableLiveData<IndexItemResultAns>? = getMutableLiveData(IndexItemResultAns::class.java)
    /**
     * Shared by all three requestSimpleSymbolList overloads, which post results of the same shape.
     * Only viewModelType separates their answers.
     */
    val simpleStockLiveData: MutableLiveData<StockResultAns>? = getMutableLiveData(StockResultAns::class.java)

    val symbolLiveData: MutableLiveData<SymbolResultAns>? by lazy { getMutableLiveData(SymbolResultAns::class.java) }
    val indexSymbolLiveData: MutableLiveData<IndexSymbolResultAns>? by lazy { getMutableLiveData(IndexSymbolResultAns::class.java) }
    val symbolRankingLiveData: MutableLiveData<SymbolRankingResultAns>? by lazy { getMutableLiveData(SymbolRankingResultAns::class.java) }
    /**
     * Fed by both requestBlockRanking and requestBlockListByStock. The first puts blockId in the
     * viewModelType slot and the second puts viewType there, so observers must rely on that value
     * to tell the two apart.
     */
    val blockRankingLiveData: MutableLiveData<BlockRankingResultAns>? by lazy { getMutableLiveData(BlockRankingResultAns::class.java) }
    /**
     * The viewModelType slot of each posted result holds the requested dayCount, for example 1 or
     * 5, rather than a view type.
     */
    val volumeRateLiveData: MutableLiveData<VolumeRateResultAns>? by lazy { getMutableLiveData(VolumeRateResultAns::class.java) }
    val symbolExLiveData: MutableLiveData<SymbolExResultAns>? by lazy { getMutableLiveData(SymbolExResultAns::class.java) }
    val dzQueryAhAdrLiveData: MutableLiveData<DZQueryAhAdrResultAns>? by lazy { getMutableLiveData(DZQueryAhAdrResultAns::class.java) }
    val derivativeLiveData: MutableLiveData<DerivativeResultAns>? by lazy { getMutableLiveData(DerivativeResultAns::class.java) }
    val tickLiveData: MutableLiveData<TickResultAns>? by lazy { getMutableLiveData(TickResultAns::class.java) }
    val etfTypeLiveData: MutableLiveData<ETFTypeResultAns>? by lazy { getMutableLiveData(ETFTypeResultAns::class.java) }
    val etfListLiveData: MutableLiveData<ETFListResultAns>? by lazy { getMutableLiveData(ETFListResultAns::class.java) }
    val dealStatsLiveData: MutableLiveData<DealStatsListResultAns>? by lazy { getMutableLiveData(DealStatsListResultAns::class.java) }

    /**
     * Plain LiveData that is not obtained from getMutableLiveData. It only ever receives the first
     * stock of a requestQueryStockByDerivative answer.
     */
    val derivativeStock = MutableLiveData<ViewSimpleStock>()
    val serviceTimeLiveData: MutableLiveData<ServiceTimeResultAns>? by lazy { getMutableLiveData(ServiceTimeResultAns::class.java) }

    /**
     * Must be called before any request method; see mQuoteUrl.
     */
    fun setQuoteUrl(quoteUrl: QuoteUrl<*>) {
        mQuoteUrl = quoteUrl
    }

    // Wraps a result callback into a listener that forwards data, empty and error results
    private fun <T> newListener(
        viewModelType: Int = 0,
        execute: (code: Int, msg: String?, list: List<T>?, viewModelType: Int) -> Unit
    ): IUpdatable<T> = object : IUpdatable<T> {
        // The list is passed on unchanged and may be null. Receivers such as postETFTypes and
        // postTickWithEndTime handle null themselves.
        override fun onUpdateDataList(list: List<T>?, code: Int, msg: String?) {
            execute(code, msg, list, viewModelType)
        }

        // The server message is kept, but the code is replaced with EMPTY and the list with an
        // empty list, so receivers see one shape for every outcome.
        override fun onUpdateEmptyList(msg: String?) {
            execute(EMPTY, msg, emptyList(), viewModelType)
        }

        // The error code is kept as given. An empty list stands in for data, so receivers never
        // get a null list from this path.
        override fun onUpdateError(code: Int, msg: String?) {
            execute(code, msg, emptyList(), viewModelType)
        }
    }

    /**
     * Converts each ViewQuotation to a ViewStock with ViewStock.create before calling function.
     * This callback takes its arguments in the order code, msg, viewModelType, list, which differs
     * from the order newListener uses.
     */
    private fun requestSymbolListNew(
            reqId: String?,
            stocks: List<ViewSimpleStock>,
            fields: List<String>,
            viewModelType: Int,
            function: (code: Int, msg: String?, viewModelType: Int, list: List<ViewStock>) -> Unit
    ) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolDetailNew(reqId, stocks, fields, object : UpdatableAdapter<ViewQuotation>() {
            override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                // A null list yields an empty stockList, but the presenter's code is still
                // forwarded, so a success code can arrive with no stocks.
                val stockList = ArrayList<ViewStock>()
                list?.forEach { quotation ->
                    stockList.add(ViewStock.create(quotation))
                }
                function(code, msg, viewModelType, stockList)
            }

            override fun onUpdateEmptyList(msg: String?) {
                function(EMPTY, msg, viewModelType, emptyList())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                function(code, msg, viewModelType, emptyList())
            }
        })
    }

    /**
     * Same conversion as the fields overload above, but the presenter receives a hasQuote flag
     * instead of an explicit field list.
     */
    private fun requestSymbolListNew(
            reqId: String?, stocks: List<ViewSimpleStock>, hasQuote: Boolean, viewModelType: Int,
            function: (code: Int, msg: String?, viewModelType: Int, list: List<ViewStock>) -> Unit
    ) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolDetailNew(reqId, stocks, hasQuote, object : UpdatableAdapter<ViewQuotation>() {
            override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                val stockList = ArrayList<ViewStock>()
                list?.forEach { quotation ->
                    stockList.add(ViewStock.create(quotation))
                }
                function(code, msg, viewModelType, stockList)
            }

            override fun onUpdateEmptyList(msg: String?) {
                function(EMPTY, msg, viewModelType, emptyList())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                function(code, msg, viewModelType, emptyList())
            }
        })
    }

    /**
     * Wraps the single stock in a one-element list and sends an empty reqId. The result reaches
     * simpleStockLiveData through postSimpleSymbolListFirst.
     */
    fun requestSimpleSymbolList(stock: ViewSimpleStock, hasQuote: Boolean, viewModelType: Int) {
        requestSymbolListNew("", arrayListOf(stock), hasQuote, viewModelType) { code: Int, msg: String?, viewModelType: Int, list: List<ViewStock> ->
            postSimpleSymbolListFirst(code, msg, viewModelType, list)
        }
    }

    /**
     * Public, so callers can also push a result into simpleStockLiveData directly. Its body
     * matches postSimpleSymbolListSecond and postSimpleSymbolListThird.
     */
    fun postSimpleSymbolListFirst(code: Int, msg: String?, viewModelType: Int, list: List<ViewStock>) {
        simpleStockLiveData?.postValue(StockResultAns(code, msg, viewModelType, list))
    }

    /**
     * Multi-stock form with an explicit field list and reqId. The answer is posted through
     * postSimpleSymbolListSecond.
     */
    fun requestSimpleSymbolList(reqId: String, stocks: List<ViewSimpleStock>, fields: List<String>, viewModelType: Int) {
        requestSymbolListNew(reqId, stocks, fields, viewModelType) { code: Int, msg: String?, viewModelType: Int, list: List<ViewStock> ->
            postSimpleSymbolListSecond(code, msg, viewModelType, list)
        }
    }

    fun postSimpleSymbolListSecond(code: Int, msg: String?, viewModelType: Int, list: List<ViewStock>) {
        simpleStockLiveData?.postValue(StockResultAns(code, msg, viewModelType, list))
    }

    /**
     * Single-stock form with an explicit field list. The stock is wrapped in a one-element list,
     * and the answer is posted through postSimpleSymbolListThird.
     */
    fun requestSimpleSymbolList(reqId: String, stock: ViewSimpleStock, fields: List<String>, viewModelType: Int) {
        requestSymbolListNew(reqId, arrayListOf(stock), fields, viewModelType) { code: Int, msg: String?, viewModelType: Int, list: List<ViewStock> ->
            postSimpleSymbolListThird(code, msg, viewModelType, list)
        }
    }

    fun postSimpleSymbolListThird(code: Int, msg: String?, viewModelType: Int, list: List<ViewStock>) {
        simpleStockLiveData?.postValue(StockResultAns(code, msg, viewModelType, list))
    }


    /**
     * Public overload with stocks as its first parameter, unlike the private overloads. It posts
     * the raw ViewQuotation list to symbolLiveData without converting it to ViewStock.
     */
    fun requestSymbolListNew(stocks: List<ViewSimpleStock>, fields: List<String>, reqId: String?, viewModelType: Int = 0) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolDetailNew(reqId, stocks, fields, object : UpdatableAdapter<ViewQuotation>() {
            override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                // A data callback with a null or empty list is rewritten to EMPTY with an empty
                // list. Observers therefore see the same result as from onUpdateEmptyList,
                // whatever code the presenter sent.
                if (!list.isNullOrEmpty()) {
                    symbolLiveData?.postValue(SymbolResultAns(code, msg, list, viewModelType))
                } else {
                    symbolLiveData?.postValue(SymbolResultAns(EMPTY, msg, emptyList(), viewModelType))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                symbolLiveData?.postValue(SymbolResultAns(EMPTY, msg, emptyList(), viewModelType))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                symbolLiveData?.postValue(SymbolResultAns(code, msg, emptyList(), viewModelType))
            }
        })
    }

    /**
     * Requests the Fields.INDEX_SNAPSHOT fields for one stock. newListener(0) fixes viewModelType
     * at 0, so every answer reaches indexSymbolLiveData tagged 0.
     */
    fun requestSymbolDetailByIndexService(reqId: String?, stock: ViewSimpleStock) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolDetailByIndexService(reqId, arrayListOf(stock),
            Fields.INDEX_SNAPSHOT, newListener(0) { code: Int, msg: String?, list: List<ViewQuotation>?, viewModelType: Int ->
                postSymbolDetailByIndex(code, msg, viewModelType, list)
            }, 1)
    }

    /**
     * Posts the list as given, including null on a data callback. Empty and error callbacks arrive
     * here with an empty list, because newListener substitutes one.
     */
    fun postSymbolDetailByIndex(code: Int, msg: String?, viewModelType: Int, list: List<ViewQuotation>?) {
        indexSymbolLiveData?.postValue(IndexSymbolResultAns(code, msg, list, viewModelType))
    }

    /**
     * Ranking request in which getQuote is passed straight to the presenter. Every answer is
     * tagged with viewModelType 0 on symbolRankingLiveData.
     */
    fun requestSymbolRankingListNew(
        list: List<ViewSimpleStock>,
        reqId: String?,
        sortField: String,
        begin: Int,
        count: Int,
        desc: Int,
        getQuote: Int,
    ) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolRankingListNew(list, reqId, sortField, begin, count, desc, getQuote,
            object : IUpdatable<ViewQuotation> {
                override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                    // A value is posted only when the code equals SUCCESS and the list is
                    // non-empty. Any other data callback posts nothing, so observers keep the
                    // previous ranking.
                    if (code == SUCCESS && !list.isNullOrEmpty()) {
                        symbolRankingLiveData?.postValue(SymbolRankingResultAns(code, msg, list, 0))
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    symbolRankingLiveData?.postValue(SymbolRankingResultAns(EMPTY, msg, emptyList(), 0))
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    symbolRankingLiveData?.postValue(SymbolRankingResultAns(code, msg, emptyList(), 0))
                }
            })
    }

    /**
     * Variant with an explicit field list and no getQuote argument. It follows the same posting
     * rules and also posts to symbolRankingLiveData.
     */
    fun requestSymbolRankingListNew(
        list: List<ViewSimpleStock>,
        fields: List<String>,
        reqId: String?,
        sortField: String,
        begin: Int,
        count: Int,
        desc: Int,
    ) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolRankingListNew(list, fields, reqId, sortField, begin, count, desc,
            object : IUpdatable<ViewQuotation> {
                override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                    if (code == SUCCESS && !list.isNullOrEmpty()) {
                        symbolRankingLiveData?.postValue(SymbolRankingResultAns(code, msg, list, 0))
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    symbolRankingLiveData?.postValue(SymbolRankingResultAns(EMPTY, msg, emptyList(), 0))
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    symbolRankingLiveData?.postValue(SymbolRankingResultAns(code, msg, emptyList(), 0))
                }
            })
    }

    /**
     * Converts quotations to ViewStock and posts them to indexItemsLiveData. The viewModelType is
     * also sent as the reqId string, so 3 is sent as "3".
     */
    fun requestIndexSymbolList(stocks: List<ViewSimpleStock>, viewModelType: Int) {
        if (stocks.isEmpty()) {
            // An empty input list is answered at once with EMPTY and a null list, and no request
            // is sent. Observers should therefore accept a null list as well as an empty one.
            indexItemsLiveData?.postValue(IndexItemResultAns(EMPTY, "stocks is empty", viewModelType, null))
            return
        }
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        // Requests the Fields.DEFAULT_SNAPSHOTS field set.
        presenter.requestSymbolDetailNew(
            viewModelType.toString(),
            stocks, Fields.DEFAULT_SNAPSHOTS,
            object : UpdatableAdapter<ViewQuotation>() {
                override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                    // A non-empty list keeps the presenter's code. A null or empty list is posted
                    // as EMPTY with an empty list.
                    if (!list.isNullOrEmpty()) {
                        val dataList = ArrayList<ViewStock>()
                        list.forEach { quotation ->
                            dataList.add(ViewStock.create(quotation))
                        }
                        indexItemsLiveData?.postValue(IndexItemResultAns(code, msg, viewModelType, dataList))
                    } else {
                        indexItemsLiveData?.postValue(IndexItemResultAns(EMPTY, msg, viewModelType, emptyList()))
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    indexItemsLiveData?.postValue(IndexItemResultAns(EMPTY, msg, viewModelType, emptyList()))
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    indexItemsLiveData?.postValue(IndexItemResultAns(code, msg, viewModelType, emptyList()))
                }
            })
    }

    /**
     * 获得板块详情列表
     */
    fun requestBlockRanking(
        reqId: Int = 0,
        blockId: Int = 17000,
        sortField: Int = 208,
        desc: Int = 1,
        level: Int = 0,
        begin: Int = 0,
        count: Int = 20,
    ) {

        // Each posted result carries blockId in the viewModelType slot, so an observer can match
        // an answer to the block it asked for, 17000 by default.
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestBlockRanking(
            reqId,
            blockId,
            sortField,
            desc,
            level,
            begin,
            count,
            object : IUpdatable<ViewBlock> {

                override fun onUpdateDataList(list: List<ViewBlock>?, code: Int, msg: String?) {
                    // Only a non-empty data list is posted. A data callback with a null or empty
                    // list leaves blockRankingLiveData unchanged.
                    if (!list.isNullOrEmpty()) {
                        blockRankingLiveData?.postValue(BlockRankingResultAns(code, msg, list, blockId))
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    blockRankingLiveData?.postValue(BlockRankingResultAns(EMPTY, msg, emptyList(), blockId))
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    blockRankingLiveData?.postValue(BlockRankingResultAns(code, msg, emptyList(), blockId))
                }
            })
    }

    /**
     * Sends viewModelType.toString() as the reqId and delegates successful data to
     * handlerRankingData. Each result's isMore is begin != 0: begin 0 posts isMore false for a
     * first page, and begin 20 posts isMore true for a further page.
     */
    fun requestMarketRanking(
        list: List<ViewSimpleStock>, fields: List<String>,
        sortField: String, desc: Int = 1,
        begin: Int = 0, count: Int = 20,
        viewModelType: Int = 0, language: Fields.Language = Fields.Language.CN,
    ) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestSymbolRankingListNew(
            list,
            fields,
            viewModelType.toString(),
            sortField,
            begin,
            count,
            desc,
            object : IUpdatable<ViewQuotation> {
                override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                    handlerRankingData(list, code, msg, language, viewModelType, begin)
                }

                override fun onUpdateEmptyList(msg: String?) {
                    // Unlike handlerRankingData, which posts an empty ArrayList when a data
                    // callback fails its check, empty and error callbacks post a null list.
                    rankingItemsLiveData?.postValue(RankingItemResultAns(EMPTY, msg, viewModelType, begin != 0, null))
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    rankingItemsLiveData?.postValue(RankingItemResultAns(code, msg, viewModelType, begin != 0, null))
                }
            })
    }

    /**
     * Same flow as the overload with a field list, but the presenter chooses the fields and
     * receives a quote flag instead.
     */
    fun requestMarketRanking(
        list: List<ViewSimpleStock>,
        sortField: String,
        desc: Int = 1,
        begin: Int = 0,
        count: Int = 20,
        hasQuote: Boolean = true,
        viewModelType: Int = 0,
        language: Fields.Language = Fields.Language.CN,
    ) {
        // get market ranking
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)

        val rankingListener = object : IUpdatable<ViewQuotation> {
            override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
                handlerRankingData(list, code, msg, language, viewModelType, begin)
            }

            override fun onUpdateEmptyList(msg: String?) {
                rankingItemsLiveData?.postValue(RankingItemResultAns(EMPTY, msg, viewModelType, begin != 0, null))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                rankingItemsLiveData?.postValue(RankingItemResultAns(code, msg, viewModelType, begin != 0, null))
            }
        }

        // hasQuote is sent as an Int: true becomes 1 and false becomes 0.
        presenter.requestSymbolRankingListNew(
            list,
            viewModelType.toString(),
            sortField,
            begin,
            count,
            desc,
            if (hasQuote) 1 else 0, rankingListener
        )
    }

    /**
     * newListener(0) fixes viewModelType at 0. The answer is reduced to a single item by
     * postETFTypes.
     */
    fun requestETFTypes(reqId: String?) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestETFTypes(reqId, newListener(0) { code: Int, msg: String?, list: List<ViewETFTypes>?, viewModelType: Int ->
            postETFTypes(code, msg, viewModelType, list)
        })
    }

    /**
     * Keeps only the first ViewETFTypes. A null or empty list, which includes every empty or error
     * callback, posts a null payload with the received code.
     */
    fun postETFTypes(code: Int, msg: String?, viewModelType: Int, list: List<ViewETFTypes>?) {
        etfTypeLiveData?.postValue(
            ETFTypeResultAns(code, msg, list?.takeIf { it.isNotEmpty() }?.let { it[0] }, viewModelType)
        )
    }

    /**
     * 请求ETF列表信息
     */
    fun requestETFList(reqId: String?, params: DZQueryETFReq.DZETFParams) {
        // The answer reaches etfListLiveData through postETFList with viewModelType 0.
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestETFList(reqId, params, newListener(0) { code: Int, msg: String?, list: List<ViewQuotation>?, viewModelType: Int ->
            postETFList(code, msg, viewModelType, list)
        })
    }

    /**
     * ETFListResultAns extends SymbolResultAns, so its payload is the raw ViewQuotation list,
     * which may be null on a data callback.
     */
    fun postETFList(code: Int, msg: String?, viewModelType: Int, list: List<ViewQuotation>?) {
        etfListLiveData?.postValue(ETFListResultAns(code, msg, list, viewModelType))
    }

    /**
     * Asks for deal statistics of one stock. The answer is reduced to its first item by
     * postDealStatisticsList.
     */
    fun requestDealStatisticsList(reqId: String?, stock: ViewSimpleStock) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestDealStatisticsList(reqId, stock, newListener(0) { code: Int, msg: String?, list: List<ViewDealStats>?, viewModelType: Int ->
            postDealStatisticsList(code, msg, viewModelType, list)
        })
    }

    /**
     * Keeps only the first ViewDealStats. A null or empty list posts a null payload with the
     * received code, for example EMPTY after an empty callback.
     */
    fun postDealStatisticsList(code: Int, msg: String?, viewModelType: Int, list: List<ViewDealStats>?) {
        dealStatsLiveData?.postValue(
            DealStatsListResultAns(
                code,
                msg,
                list?.takeIf { it.isNotEmpty() }?.let { it[0] },
                viewModelType
            )
        )
    }

    /**
     * Shared body of the DayCount1 and DayCount5 wrappers. dayCount is both sent to the presenter
     * and stored in the viewModelType slot of each posted result.
     */
    private fun requestVolumeRateListByStockAndDayCountN(reqId: String?, market: Int, code: String, dayCount: Int = 1) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        val listener = object : IUpdatable<ViewVolumeRate> {
            override fun onUpdateDataList(list: List<ViewVolumeRate>?, code: Int, msg: String?) {
                // The list is posted as received, including null. The code is not checked here.
                volumeRateLiveData?.postValue(VolumeRateResultAns(code, msg, list, dayCount))
            }

            override fun onUpdateEmptyList(msg: String?) {
                volumeRateLiveData?.postValue(VolumeRateResultAns(EMPTY, msg, emptyList(), dayCount))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                volumeRateLiveData?.postValue(VolumeRateResultAns(code, msg, emptyList(), dayCount))
            }
        }
        presenter.requestVolumeRateListByStockAndDayCount(reqId, market, code, 0, dayCount, listener)
    }

    /**
     * Fixed one-day form; results are tagged 1.
     */
    fun requestVolumeRateListByStockAndDayCount1(reqId: String?, market: Int, code: String) {
        requestVolumeRateListByStockAndDayCountN(reqId, market, code, 1)
    }

    /**
     * Fixed five-day form; results are tagged 5.
     */
    fun requestVolumeRateListByStockAndDayCount5(reqId: String?, market: Int, code: String) {
        requestVolumeRateListByStockAndDayCountN(reqId, market, code, 5)
    }

    /**
     * Unlike the DayCount methods, dayCount is not sent to the presenter here. It only tags the
     * posted results, so passing 5 still posts the server's answer tagged 5.
     */
    fun requestVolumeRateListByStock(
        reqId: Int, market: Int, code: String,
        dayCount: Int = 1,
    ) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        val listener = object : IUpdatable<ViewVolumeRate> {
            override fun onUpdateDataList(list: List<ViewVolumeRate>?, code: Int, msg: String?) {
                volumeRateLiveData?.postValue(VolumeRateResultAns(code, msg, list, dayCount))
            }

            override fun onUpdateEmptyList(msg: String?) {
                volumeRateLiveData?.postValue(VolumeRateResultAns(EMPTY, msg, emptyList(), dayCount))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                volumeRateLiveData?.postValue(VolumeRateResultAns(code, msg, emptyList(), dayCount))
            }
        }
        presenter.requestVolumeRateListByStock(reqId, market, code, listener)
    }

    /**
     * Looks up the stock linked to a derivative from the stock's marketId and code. The answer
     * goes to derivativeStock through postQueryStockByDerivative.
     */
    fun requestQueryStockByDerivative(reqId: String?, stock: ViewSimpleStock) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestQueryStockByDerivative(reqId, stock.marketId, stock.code,
            newListener(0) { code: Int, msg: String?, stockList: List<ViewSimpleStock>?, viewModelType: Int ->
                postQueryStockByDerivative(code, msg, viewModelType, stockList)
            }, 2)
    }

    /**
     * Posts only the first stock of a non-empty list and ignores code and msg. Empty and error
     * callbacks post nothing, so derivativeStock keeps its last value.
     */
    fun postQueryStockByDerivative(code: Int, msg: String?, viewModelType: Int, list: List<ViewSimpleStock>?) {
        if (!list.isNullOrEmpty()) {
            derivativeStock.postValue(list[0])
        }
    }

    /**
     * Only the first DZDerivativeType of a non-empty data list is posted. A data callback with a
     * null or empty list posts nothing, while empty and error callbacks post a null payload.
     */
    fun requestDerivativeByStock(marketId: Int, code: String) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)

        val listener = object : IUpdatable<DZDerivativeType> {
            override fun onUpdateDataList(list: List<DZDerivativeType>?, code: Int, msg: String?) {
                if (!list.isNullOrEmpty()) {
                    derivativeLiveData?.postValue(DerivativeResultAns(code, msg, list[0], 0))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                derivativeLiveData?.postValue(DerivativeResultAns(EMPTY, msg, null, 0))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                derivativeLiveData?.postValue(DerivativeResultAns(code, msg, null, 0))
            }
        }

        presenter.requestDerivativeByStock(marketId, code, listener)
    }

    /**
     * A null data list is posted as an empty list. viewModelType is left at the constructor
     * default of 0 for every outcome.
     */
    fun requestAhAdrByStock(market: Int, code: String) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)

        val listener = object : IUpdatable<ViewQueryAhAdr> {
            override fun onUpdateDataList(list: List<ViewQueryAhAdr>?, code: Int, msg: String?) {
                dzQueryAhAdrLiveData?.postValue(DZQueryAhAdrResultAns(code, msg, list ?: emptyList()))
            }

            override fun onUpdateEmptyList(msg: String?) {
                dzQueryAhAdrLiveData?.postValue(DZQueryAhAdrResultAns(EMPTY, msg, emptyList()))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                dzQueryAhAdrLiveData?.postValue(DZQueryAhAdrResultAns(code, msg, emptyList()))
            }
        }

        presenter.requestAhAdrByStock(market, code, listener)
    }

    /**
     * 获得某只股票所属板块
     */
    fun requestBlockListByStock(reqId: Int, market: Int, code: String, viewType: Int = 0, level: Int = 0) {

        // Shares blockRankingLiveData with requestBlockRanking. Here the tag is viewType, 0 by
        // default, and only level and the stock identify the request.
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        val listener = object : IUpdatable<ViewBlock> {

            override fun onUpdateDataList(list: List<ViewBlock>?, code: Int, msg: String?) {
                if (!list.isNullOrEmpty()) {
                    blockRankingLiveData?.postValue(BlockRankingResultAns(code, msg, list, viewType))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                blockRankingLiveData?.postValue(BlockRankingResultAns(EMPTY, msg, emptyList(), viewType))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                blockRankingLiveData?.postValue(BlockRankingResultAns(code, msg, emptyList(), viewType))
            }

        }
        presenter.requestBlockListByStock(reqId, market, code, 0, level, listener)
    }

    /**
     * Requests up to count recommendations, 6 by default, for the indicate text. A null data list
     * is posted as an empty list tagged 0.
     */
    fun requestSearchRecommend(reqId: Int, indicate: String?, count: Int = 6) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)

        val listener = object : IUpdatable<ViewSymbol> {
            override fun onUpdateDataList(realList: List<ViewSymbol>?, code: Int, msg: String?) {
                symbolExLiveData?.postValue(SymbolExResultAns(code, msg, realList ?: emptyList(), 0))
            }

            override fun onUpdateEmptyList(msg: String?) {
                symbolExLiveData?.postValue(SymbolExResultAns(EMPTY, msg, emptyList(), 0))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                symbolExLiveData?.postValue(SymbolExResultAns(code, msg, emptyList(), 0))
            }

        }
        presenter.requestSearchRecommend(reqId, indicate, count, listener)
    }

    /**
     * Tick 数据
     */
    fun requestTickListWithEndTime(reqId: String?, stock: ViewSimpleStock, time: String, count: Int, viewModelType: Int = 0) {
        // viewModelType goes into newListener, so it is carried through to the posted
        // TickResultAns unchanged.
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        presenter.requestTickList(reqId, stock, time, count, 0, false,
            newListener(viewModelType) { code: Int, msg: String?, list: List<ViewTick>?, viewModelType: Int ->
                postTickWithEndTime(stock, code, msg, list, viewModelType)
            })
    }

    /**
     * Posts the first tick of the list. When the list is null or empty, which is always the case
     * for empty and error callbacks, it posts ViewTick.create for the requested stock's marketId
     * and code instead, so observers still get a tick object tied to that stock.
     */
    fun postTickWithEndTime(stock: ViewSimpleStock, code: Int, msg: String?, list: List<ViewTick>?, viewModelType: Int) {
        val result = TickResultAns(code, msg, list?.takeIf { it.isNotEmpty() }?.let { it[0] }
            ?: ViewTick.create(stock.marketId, stock.code), viewModelType)
        tickLiveData?.postValue(result)
    }

    /**
     * Sends code as a String to requestUpDownList and logs each step at debug level. Inside the
     * listener, the Int parameter named code is the result code, not this String.
     */
    fun requestUpDownG(code: String, viewModelType: Int) {
        LogUtils.DEBUG.i("UpDownEventBean", "requestUpDownG 涨跌分布、柱状体数据: $code $viewModelType")
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        val listener = object : IUpdatable<UpDownEventBean> {
            override fun onUpdateDataList(list: List<UpDownEventBean>?, code: Int, msg: String?) {
                LogUtils.DEBUG.i("UpDownEventBean", "onUpdateDataList 涨跌分布、柱状体数据")
                // Only a non-empty list is posted. Empty and error callbacks post a null list with
                // EMPTY or the error code.
                if (!list.isNullOrEmpty()) {
                    upDownNumData?.postValue(UpDownResultAns(code, msg, viewModelType, list))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                LogUtils.DEBUG.i("UpDownEventBean", "onUpdateEmptyList 涨跌分布、柱状体数据: $msg")
                upDownNumData?.postValue(UpDownResultAns(EMPTY, msg, viewModelType, null))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                LogUtils.DEBUG.i("UpDownEventBean", "onUpdateError 涨跌分布、柱状体数据: $code $msg")
                upDownNumData?.postValue(UpDownResultAns(code, msg, viewModelType, null))
            }
        }
        presenter.requestUpDownList(code, listener)
    }

    private fun transfer(stocks: List<ViewSimpleStock>): List<DZRequest.DZStockParams> {
        return stocks.mapTo(ArrayList()) { stock -> DZRequest.DZStockParams(stock.marketId, stock.code) }
    }

    /**
     * The reqId is the hashCode of a presenter created for this call, so it usually differs
     * between calls. Answers go to upDownNumLiveData tagged with viewModelType.
     */
    fun requestUpDownNum(stocks: List<ViewSimpleStock>, viewModelType: Int) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        val listener = object : IUpdatable<ViewUpDownEven> {
            override fun onUpdateDataList(list: List<ViewUpDownEven>?, code: Int, msg: String?) {
                // Only a non-empty data list is posted. Empty and error callbacks post a null
                // list.
                if (!list.isNullOrEmpty()) {
                    upDownNumLiveData?.postValue(UpDownNumResultAns(code, msg, viewModelType, list))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                upDownNumLiveData?.postValue(UpDownNumResultAns(EMPTY, msg, viewModelType, null))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                upDownNumLiveData?.postValue(UpDownNumResultAns(code, msg, viewModelType, null))
            }
        }
        presenter.requestUpDownEven(presenter.hashCode().toString(), stocks, listener, 1)
    }

    /**
     * Wraps one stock in a one-element list and reuses the multi-stock overload.
     */
    fun requestUpDownNum(stock: ViewSimpleStock, viewModelType: Int) {
        requestUpDownNum(arrayListOf(stock), viewModelType)
    }

    /**
     * Queries by market ids instead of stocks. viewModelType is sent to the presenter as well as
     * used to tag the result, and isMarket is passed through unchanged.
     */
    private fun requestUpDownNum(markets: IntArray, viewModelType: Int, isMarket: Boolean = true) {
        val symbolDetailApi = mQuoteUrl.url
        val presenter = NewQuotationPresenter(symbolDetailApi)
        val listener = object : IUpdatable<ViewUpDownEven> {
            override fun onUpdateDataList(list: List<ViewUpDownEven>?, code: Int, msg: String?) {
                if (!list.isNullOrEmpty()) {
                    upDownNumLiveData?.postValue(UpDownNumResultAns(code, msg, viewModelType, list))
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                upDownNumLiveData?.postValue(UpDownNumResultAns(EMPTY, msg, viewModelType, null))
            }

            override fun onUpdateError(code: Int, msg: String?) {
                upDownNumLiveData?.postValue(UpDownNumResultAns(code, msg, viewModelType, null))
            }
        }
        presenter.requestUpDownNum(markets, viewModelType, isMarket, listener)
    }

    /**
     * Public entry to the market-id query. isMarket is always true here.
     */
    fun requestUpDownNum(markets: IntArray, viewModelType: Int) {
        requestUpDownNum(markets, viewModelType, true)
    }

    /**
     * Builds ranking rows for rankingItemsLiveData. A list is used only when it is non-null,
     * non-empty and the code equals SUCCESS. Otherwise an empty ArrayList is posted with the
     * received code, so a non-empty list that comes with a failure code is dropped.
     */
    fun handlerRankingData(
        list: List<ViewQuotation>?,
        code: Int,
        msg: String?,
        language: Fields.Language,
        viewModelType: Int,
        begin: Int,
    ) {
        if (list != null && list.isNotEmpty() && code == SUCCESS) {
            val viewStockList = ArrayList<ViewStock>()
            list.forEach {
                // Transfers.transferName picks one of the simplified, traditional or English names
                // according to language. Each row is then built with ViewStock.newRanking from the
                // price, change and volume fields of the quotation.
                val name = Transfers.transferName(language, it.name, it.traditionalName, it.englishName)
                val viewStock = ViewStock.newRanking(it.marketId, it.code, name, it.price, it.prevClose, it.priceRise,
                    it.priceRiseRate, it.tradeRate, it.amount, it.dec)
                viewStockList.add(viewStock)
            }
            // isMore is begin != 0, so only pages after the first are marked as appended data.
            rankingItemsLiveData?.postValue(RankingItemResultAns(code, msg, viewModelType, begin != 0, viewStockList))
        } else {
            rankingItemsLiveData?.postValue(RankingItemResultAns(code, msg, viewModelType, begin != 0, ArrayList()))
        }
    }

    /**
     * Each result class fixes the payload element type for AbstractViewModel.ResultAns and the
     * order of its own constructor arguments. That order differs between classes, so check each
     * constructor before passing viewModelType positionally.
     */
    class SymbolExResultAns(code: Int, msg: String?, stocks: List<ViewSymbol>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewSymbol>(code, msg, viewModelType, stocks)

    /**
     * Always uses viewModelType 0. Its payload is a single String rather than a list.
     */
    class ServiceTimeResultAns(code: Int, msg: String?, serverTime: String)
        : AbstractViewModel.ResultAns<String>(code, msg, 0, serverTime)

    open class SymbolResultAns(code: Int, msg: String?, stocks: List<ViewQuotation>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewQuotation>(code, msg, viewModelType, stocks)

    open class IndexSymbolResultAns(code: Int, msg: String?, stocks: List<ViewQuotation>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewQuotation>(code, msg, viewModelType, stocks)

    class StockResultAns(code: Int, msg: String?, viewModelType: Int, stocks: List<ViewStock>?)
        : AbstractViewModel.ResultAns<ViewStock>(code, msg, viewModelType, stocks)

    class DZQueryAhAdrResultAns(code: Int, msg: String?, stocks: List<ViewQueryAhAdr>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewQueryAhAdr>(code, msg, viewModelType, stocks)

    class SymbolRankingResultAns(code: Int, msg: String?, stocks: List<ViewQuotation>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewQuotation>(code, msg, viewModelType, stocks)

    class BlockRankingResultAns(code: Int, msg: String?, stocks: List<ViewBlock>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewBlock>(code, msg, viewModelType, stocks)

    /**
     * dayCount occupies the viewModelType slot, defaulting to 1.
     */
    class VolumeRateResultAns(code: Int, msg: String?, stocks: List<ViewVolumeRate>?, dayCount: Int = 1)
        : AbstractViewModel.ResultAns<ViewVolumeRate>(code, msg, dayCount, stocks)

    /**
     * Passes a single nullable DZDerivativeType rather than a list. It is null for empty and error
     * callbacks.
     */
    class DerivativeResultAns(code: Int, msg: String?, derivative: DZDerivativeType?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<DZDerivativeType>(code, msg, viewModelType, derivative)

    /**
     * isMore is a mutable property, false by default. The request methods set it from begin != 0.
     */
    class RankingItemResultAns(code: Int, msg: String?, viewModelType: Int,
                               var isMore: Boolean = false,
                               rankingItems: List<ViewStock>?)
        : AbstractViewModel.ResultAns<ViewStock>(code, msg, viewModelType, rankingItems)

    class IndexItemResultAns(code: Int, msg: String?, viewModelType: Int, indexItems: List<ViewStock>?)
        : AbstractViewModel.ResultAns<ViewStock>(code, msg, viewModelType, indexItems)

    class QueryStockByDerivativeResultAns(code: Int, msg: String?, list: List<ViewSimpleStock>?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewSimpleStock>(code, msg, viewModelType, list)

    /**
     * Holds at most one ViewDealStats, the first of the received list.
     */
    class DealStatsListResultAns(code: Int, msg: String?, dealStats: ViewDealStats?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewDealStats>(code, msg, viewModelType, dealStats)

    /**
     * Holds one ViewTick. postTickWithEndTime never passes null here, because it substitutes a
     * tick built from the stock.
     */
    class TickResultAns(code: Int, msg: String?, tick: ViewTick?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewTick>(code, msg, viewModelType, tick)

    class ETFTypeResultAns(code: Int, msg: String?, etfTypes: ViewETFTypes?, viewModelType: Int = 0)
        : AbstractViewModel.ResultAns<ViewETFTypes>(code, msg, viewModelType, etfTypes)

    /**
     * Subclass of SymbolResultAns, so code that checks for SymbolResultAns also matches ETF list
     * results.
     */
    class ETFListResultAns(code: Int, msg: String?, etfList: List<ViewQuotation>?, viewModelType: Int = 0)
        : SymbolResultAns(code, msg, etfList, viewModelType)

    /**
     * List of ViewUpDownEven for upDownNumLiveData, posted by the requestUpDownNum overloads.
     */
    class UpDownNumResultAns(code: Int, msg: String?, viewModelType: Int, list: List<ViewUpDownEven>?)
        : AbstractViewModel.ResultAns<ViewUpDownEven>(code, msg, viewModelType, list)

    /**
     * List of UpDownEventBean for upDownNumData, posted only by requestUpDownG.
     */
    class UpDownResultAns(code: Int, msg: String?, viewModelType: Int, list: List<UpDownEventBean>?)
        : AbstractViewModel.ResultAns<UpDownEventBean>(code, msg, viewModelType, list)

    companion object {
        // Result code substituted for every empty callback, and for data callbacks that
        // requestSymbolListNew and requestIndexSymbolList treat as empty.
        const val EMPTY = 2018
        const val ERROR = -2018
        // The only code accepted by handlerRankingData and by the data callbacks of
        // requestSymbolRankingListNew. Any other code makes them drop the list.
        const val SUCCESS = 0
    }
}
