/*
 * Backs the stock detail screen with trade data (holdings, orders, deal history), order
 * withdrawal, Hong Kong dark-session dates and index or block-market snapshots, each published
 * through its own LiveData field. Each query launches in viewModelScope on the IO dispatcher, so
 * it is cancelled when the ViewModel is cleared and must publish with postValue. Every trade call
 * except queryHkDarkDate returns without doing anything when there is no trade login. Failed list
 * queries post an empty list, so observers get a value instead of keeping stale data.
 */
package com.dz.app.main.market.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.base.BaseStock
import com.dz.app.entity.HKDarkDateBean
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.entity.TradeEntrustActive
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.dz.common.DzEvent
import com.dz.common.marketId2TradeMarket
import com.velvono.common.IUpdatable
import com.velvono.quote.Fields
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.DateTimeUtils
import com.velvono.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 股票详情VM
 * 1.港股暗盘交易时间
 */
class StockDetailViewModel : ViewModel() {

    /**
     * Carries one-shot events wrapped in DzEvent; onWarrantFilterClick is the only shown writer.
     */
    val warrantFilterEvent: MutableLiveData<DzEvent<Int>> = MutableLiveData()

    private val apiService: UniformUserService = RetrofitBuilder.apiService

    val holdList: MutableLiveData<List<TradeHoldItem>> = MutableLiveData()
    val entrustList: MutableLiveData<List<TradeEntrustItem>> = MutableLiveData()
    val historyList: MutableLiveData<List<TradeDealHistoryItem>> = MutableLiveData()
    val entrustActive: MutableLiveData<TradeEntrustActive> = MutableLiveData()
    val withdrawResult: MutableLiveData<TradeEntrustActive> = MutableLiveData()
    val indexQuotationResult: MutableLiveData<ViewQuotation> = MutableLiveData()
    val hkDarkResult: MutableLiveData<Result<HKDarkDateBean>> = MutableLiveData()

    /**
     * Price and quantity default to 0.0 when the order has none. The result goes to
     * withdrawResult.
     */
    fun entrustWithdraw(data: TradeEntrustItem) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.entrustWithdraw(data.orderNo, TradeManager.getTradePwd(),
                data.orderPrice ?: 0.0, data.qty ?: 0.0, 0)
            // On success this carries the returned order number (null if the response has no
            // data), otherwise an empty string; code and message are passed through either way.
            withdrawResult.postValue(TradeEntrustActive(if (result.isSuccessful) result.data?.orderNo else "", result.code, result.message))
        }
    }

    fun onWarrantFilterClick() {
        // Uses value rather than postValue, so this must be called on the main thread.
        warrantFilterEvent.value = DzEvent(15)
    }

    fun queryEntrustActive(orderList: Array<String>) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryEntrustActive(orderList)
            // Same success/failure mapping as entrustWithdraw, posted to entrustActive.
            entrustActive.postValue(TradeEntrustActive(if (result.isSuccessful) result.data?.orderNo else "", result.code, result.message))
        }
    }

    /**
     * Has no login check and posts the raw Result, so observers must check success themselves.
     */
    fun queryHkDarkDate(stockCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.getHKDarkDate(stockCode)
            LogUtils.DEBUG.i("hkDarkResult post $result")
            hkDarkResult.postValue(result)
        }
    }

    fun queryStockDealHistory(marketId: Int, stockCode: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            // The query range runs from a fixed early start date up to now; the non-null assertion
            // throws inside the coroutine if getDateTime returns null.
            val dateTime = DateTimeUtils.getDateTime()
            val result = apiService.queryDealHistory(
                "1990-01-01", dateTime!!,
                stockCode, arrayOf(marketId.marketId2TradeMarket())
            )
            if (result.isSuccessful) {
                // On success the data is posted as-is and may be null, unlike queryStockHold,
                // which substitutes an empty list.
                historyList.postValue(result.data)
            } else {
                historyList.postValue(ArrayList())
            }
        }
    }

    fun queryStockEntrust(marketId: Int, stockCode: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryEntrust(
                stockCode,
                arrayOf(marketId.marketId2TradeMarket())
            )
            if (result.isSuccessful) {
                entrustList.postValue(result.data)
            } else {
                entrustList.postValue(ArrayList())
            }
        }
    }

    fun queryStockHold(marketId: Int, stockCode: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryHold(
                stockCode, marketCodes = arrayOf(marketId.marketId2TradeMarket())
            )
            if (result.isSuccessful) {
                // A successful response with null data still yields an empty list.
                holdList.postValue(result.data ?: ArrayList())
            } else {
                holdList.postValue(ArrayList())
            }
        }
    }

    /**
     * Only index or block-market stocks are requested; any other market returns without a request.
     * A new presenter is built per call, and this ViewModel's hashCode serves as the request tag.
     */
    fun requestMoreQuotation(stock: BaseStock) {
        val marketId = stock.marketId
        val isIndex = Stocks.isIndex(marketId)
        val isFund = Stocks.isBlockMarket(marketId)
        val presenter = NewQuotationPresenter(GlobalConfig.quoteUrl.url)
        if (isIndex || isFund) {
            presenter.requestSymbolDetailByIndexService(hashCode().toString(), mutableListOf(stock), Fields.helper.INDEX_SNAPSHOT, object : IUpdatable<ViewQuotation> {
                override fun onUpdateDataList(indexList: List<ViewQuotation>?, code: Int, msg: String?) {
                    if (!indexList.isNullOrEmpty()) {
                        // Only the first quotation is published, since a single stock is
                        // requested.
                        indexQuotationResult.postValue(indexList[0])
                    }
                }

                // Empty and error responses leave indexQuotationResult unchanged.
                override fun onUpdateEmptyList(msg: String?) {
                }

                override fun onUpdateError(code: Int, msg: String?) {
                }
            }, 1)
        }
    }
}
