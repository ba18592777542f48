/*
 * A view model for the trade home screen that runs asset, position, order, deal and withdrawal
 * requests on the IO dispatcher and posts each response into a LiveData for the UI to observe.
 * Every request except queryFunction returns at once, with no post, unless TradeManager reports a
 * trade login. The four asset-card queries all write assetCarResult. The fund and market variants
 * of positions, orders and deals share holdList, entrustList and todayDealList, so whichever
 * response arrives last is what observers see. Sort choices are kept per page type, and
 * updateSortTitle also records the current page that isInBondTab reads.
 */
package com.dz.app.main.trade.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.entity.TradeEntrustActive
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.trade.bean.AssetCardBean
import com.dz.app.main.trade.bean.TradeFunctionBean
import com.dz.app.main.trade.bean.TradeMarketType
import com.dz.app.main.trade.hold.view.PositionSort
import com.dz.app.main.trade.hold.view.SortKey
import com.dz.app.manager.TradeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//接口的调用
class TradeHomeViewModel : ViewModel() {
    private val apiService = RetrofitBuilder.apiService
    /**
     * Receives only the data of successful responses, so a failed request leaves the previous card
     * in place.
     */
    val assetCarResult = MutableLiveData<AssetCardBean?>()
    val functionList = MutableLiveData<Result<List<TradeFunctionBean>?>>()
    val holdList = MutableLiveData<Result<List<TradeHoldItem>?>>()
    val holdBondList = MutableLiveData<Result<List<TradeHoldItem>?>>()
    val entrustList = MutableLiveData<Result<List<TradeEntrustItem>?>>()
    val todayDealList = MutableLiveData<Result<List<TradeDealHistoryItem>?>>()
    val entrustActive = MutableLiveData<TradeEntrustActive>()
    val withdrawResult = MutableLiveData<TradeEntrustActive>()
    /**
     * Exposed through isCollapsePositionMenu; this class only ever posts true, once per
     * onPositionMenuCollapse call.
     */
    private val collapsePositionMenu = MutableLiveData<Boolean>()
    /**
     * Keyed by page type string, with one sort per page; a later init or update for the same page
     * replaces the entry.
     */
    private val sortTitleMap = mutableMapOf<String, PositionSort>()
    val currentSort = MutableLiveData<PositionSort>()
    /**
     * Starts empty, so isInBondTab is false until updateSortTitle is called with the bond page
     * type; initSortTitle does not change it.
     */
    private var currentPage: String = ""


    /** 是否在债券页签中 */
    val isInBondTab: Boolean
        get() {
            return currentPage == TradeMarketType.BOND.value
        }


    fun onPositionMenuCollapse() {
        // postValue works from any thread, but several posts made before the main thread runs
        // collapse into one delivery of the last value.
        collapsePositionMenu.postValue(true)
    }


    /** 是否需要收起排序菜单 */
    fun isCollapsePositionMenu(): MutableLiveData<Boolean> {
        return collapsePositionMenu
    }

    /**
     * Stores the sort quietly: it neither posts to currentSort nor changes currentPage, so it
     * suits setting defaults before the user picks a page.
     */
    fun initSortTitle(sortTitle: PositionSort, pageType: String) {
        sortTitleMap[pageType] = sortTitle
    }

    fun updateSortTitle(sortTitle: PositionSort, pageType: String) {
        // The page is recorded before the post, so an observer of currentSort that reads
        // isInBondTab sees the page that was just selected.
        currentPage = pageType
        sortTitleMap[pageType] = sortTitle
        currentSort.postValue(sortTitle)
    }

    fun getSortTitleByPage(pageType: String): PositionSort {
        // A page with no stored sort falls back to current quantity, descending, and that fallback
        // is not saved in the map.
        return sortTitleMap[pageType] ?: PositionSort(SortKey.CURRENT_QTY, "DESC")
    }

    /**
     * 查询全部资产
     */
    fun queryAllAssetCard(currency: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryAllAssetCard(currency)
            // A failed result is dropped without any post, so observers get no failure signal from
            // this path.
            if(result.isSuccessful){
                assetCarResult.postValue(result.data)
            }
        }
    }

    /**
     * 查询资产
     */
    fun queryAssetCard(currency: String = "", vararg markets: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            // markets is spread into the call as given; with no markets an empty array is passed,
            // and currency defaults to an empty string.
            val result = apiService.queryAssetCard(currency, *markets)
            if(result.isSuccessful){
                assetCarResult.postValue(result.data)
            }
        }
    }

    fun queryFundAssetCard() {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryFundAssetCard()
            if(result.isSuccessful){
                assetCarResult.postValue(result.data)
            }

        }
    }

    fun queryOtherAssetCard() {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryOtherAssetCard()
            if(result.isSuccessful){
                assetCarResult.postValue(result.data)
            }
        }
    }

    /**
     * 查询基金持仓
     */
    fun queryFundHold(sortTitle: PositionSort) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryFundHold(sortTitle.sortKey.code, sortTitle.sortType)
            // Unlike the asset cards, the whole Result is posted, failures included, so observers
            // must check success themselves.
            holdList.postValue(result)
        }
    }

    /**
     * 查询持仓
     */
    fun queryHoldList(sortTitle: PositionSort, vararg markets: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            // The sort key's code and sort type are sent to the service, and that ordering is what
            // ends up in holdList.
            val result = apiService.queryHold(
                sortKey = sortTitle.sortKey.code,
                sortType = sortTitle.sortType,
                markets = *markets
            )
            holdList.postValue(result)
        }
    }

    /**
     * 查询债券持仓
     */
    fun queryEntrustBondList(sortTitle: PositionSort, vararg markets: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the same queryHold request as queryHoldList but posts to holdBondList, which
            // keeps these holdings apart from holdList.
            val result = apiService.queryHold(
                sortKey = sortTitle.sortKey.code,
                sortType = sortTitle.sortType,
                markets = *markets
            )
            holdBondList.postValue(result)
        }
    }

    /**
     * 获取交易功能列表
     */
    fun queryFunction() {
        // Runs without a trade-login check, so the function list can load before login.
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryTradeFunction()
            functionList.postValue(result)
        }
    }

    /**
     * 查询基金当日成交
     */
    fun queryFundDeal() {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryFundDeal()
            todayDealList.postValue(result)
        }

    }


    /**
     * 查询基金当日委托
     */
    fun queryFundEntrust() {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryFundEntrust()
            entrustList.postValue(result)
        }

    }

    /**
     * 查询今日当日委托
     */
    fun queryEntrustList(vararg markets: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryEntrust(markets = *markets)
            entrustList.postValue(result)
        }

    }

    /**
     * 查询可撤订单列表
     */
    fun queryEntrustActive(orderList: Array<String>) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryEntrustActive(orderList)
            // On success the value is the returned orderNo, which may be null if data is null; on
            // failure it is an empty string. The code and message are always forwarded so the
            // observer can show the error.
            val value = if (result.isSuccessful) {
                result.data?.orderNo
            } else {
                ""
            }
            entrustActive.postValue(TradeEntrustActive(value, result.code, result.message))
        }
    }

    /**
     * 查询当天成交
     */
    fun queryTodayDealList(vararg markets: String) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.queryTodayDeal(*markets)
            todayDealList.postValue(result)
        }
    }


    /**
     * 委托撤单
     */
    fun entrustWithdraw(data: TradeEntrustItem) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the order's number, price and quantity together with the trade password held
            // by TradeManager.
            val result = apiService.entrustWithdraw(
                data.orderNo,
                TradeManager.getTradePwd(),
                data.orderPrice,
                data.qty,
                0
            )
            val value = if (result.isSuccessful) {
                result.data?.orderNo
            } else {
                ""
            }
            // Posts to the same withdrawResult as fundEntrustWithdraw, so one observer handles
            // both kinds of withdrawal.
            withdrawResult.postValue(TradeEntrustActive(value, result.code, result.message))
        }
    }

    fun fundEntrustWithdraw(orderId: String?) {
        if (!TradeManager.isTradeLogin()) return
        viewModelScope.launch(Dispatchers.IO) {
            // orderId is passed on as given, including null, and the result is wrapped the same
            // way as in entrustWithdraw.
            val result = apiService.fundEntrustWithdraw(orderId)
            val value = if (result.isSuccessful) {
                result.data?.orderNo
            } else {
                ""
            }
            withdrawResult.postValue(TradeEntrustActive(value, result.code, result.message))
        }
    }


}
