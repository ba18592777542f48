/*
 * Shows four IPO counts and a line naming the stocks open for subscription, with each value or
 * title opening a web page when tapped. lazyLoad and onRefresh call request(), which starts three
 * IpoViewModel queries on the IO dispatcher. Each query posts its result to its own LiveData, and
 * the observers registered in initData write that result into the binding. onResume refreshes only
 * the list and the can-buy count, and only while the trade login is active. An optional
 * TextStyleAdapter restyles the views either as soon as it is set or later in initLayout. Negative
 * counts are shown as "--".
 */
package com.dz.app.main.market.fragment

import android.graphics.Color
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.DzItemNewIpoBinding
import com.dz.app.entity.IpoStockItem
import com.dz.app.entity.SubscribeStockItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.viewmodel.BodyResult
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.dz.common.appendParams
import com.velvono.common.NotifyParent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IpoSummaryFragment : BaseLazyFragment<DzItemNewIpoBinding>() {

    /**
     * Colours and sizes for the summary. valueColor1 to valueColor4 are matched by position to the
     * can-buy, awaiting, ballot and market values in fillTextStyleAdapter.
     */
    class TextStyleAdapter {
        var titleColor: Int = Color.parseColor("#666666")
        var valueColor1: Int = Color.parseColor("#FF6C00")
        var valueColor2: Int = Color.parseColor("#FF6C00")
        var valueColor3: Int = Color.BLACK
        var valueColor4: Int = Color.BLACK
        var divideColor: Int = Color.parseColor("#F0F0F0")
        var rootLayoutColor: Int = Color.WHITE

        var titleTextSize: Float = 12F
        var valueTextSize: Float = 15F
    }

    /**
     * Kept so that initLayout can apply a style that was set before the view existed.
     */
    private var textStyleAdapter: TextStyleAdapter? = null

    fun setTextStyleAdapter(textStyleAdapter: TextStyleAdapter?) {
        this.textStyleAdapter = textStyleAdapter
        // Apply right away only when the view is already set up
        if (isInitDone && isAdded && textStyleAdapter != null) {
            fillTextStyleAdapter(textStyleAdapter)
        }
    }

    /**
     * zip pairs each view with the colour or size at the same index. A view missing from the
     * binding is skipped by the safe calls, and its paired value is ignored.
     */
    private fun fillTextStyleAdapter(style: TextStyleAdapter){
        binding?.ipoRootLayoutId?.setBackgroundColor(style.rootLayoutColor)

        listOf(binding?.ipoCanBuyId,
            binding?.ipoBgTradeId,
            binding?.ipoPublishWinBallotId,
            binding?.ipoOnMarketId).zip(listOf(
                style.valueColor1,
                style.valueColor2,
                style.valueColor3,
                style.valueColor4
            )).map {
            it.first?.setTextColor(it.second)
        }

        listOf(binding?.ipoCanBuyId,
            binding?.ipoBgTradeId,
            binding?.ipoPublishWinBallotId,
            binding?.ipoOnMarketId).zip(listOf(
                style.valueTextSize,
                style.valueTextSize,
                style.valueTextSize,
                style.valueTextSize
            )).map {
            it.first?.textSize = it.second
        }

        listOf(binding?.ipoCanBuyTitleId,
            binding?.ipoBgTradeTitleId,
            binding?.ipoPublishWinBallotTitleId,
            binding?.ipoOnMarketTitleId).map {
            it?.setTextColor(style.titleColor)
            it?.setTextSize(style.titleTextSize)
        }
    }


    /**
     * Created lazily and scoped to this fragment by ViewModelProvider, so the same instance and
     * its LiveData outlive configuration changes.
     */
    private val ipoViewModel: IpoViewModel by lazy { createIpoViewModel() }

    fun createIpoViewModel(): IpoViewModel =
        ViewModelProvider(this)[IpoViewModel::class.java]

    override fun getLayoutResource(): Int {
        return R.layout.dz_item_new_ipo
    }

    override fun initData() {
        super.initData()
        // The !! operators throw if the binding or any of these four views is null, so initData
        // needs the binding to be ready.
        GlobalConfig.setNewFonts(
            context,
            binding?.ipoCanBuyId!!,
            binding?.ipoBgTradeId!!,
            binding?.ipoPublishWinBallotId!!,
            binding?.ipoOnMarketId!!
        )

        ipoViewModel.ipoLiveData.observe(this) {
            handleBodyResult(it)
        }

        ipoViewModel.ipoList.observe(this) {
            updateIpoList(it)
        }

        ipoViewModel.canBuyNum.observe(this) {
            updateCanBuyNum(it)
        }

        setListeners()
    }

    /**
     * Wraps showIpoSummary in post.
     */
    fun handleBodyResult(result: BodyResult<SubscribeStockItem>) {
        post { showIpoSummary(result) }
    }

    /**
     * For two items A(001) and B(002), the names become "A(001)  B(002)", joined by two spaces,
     * and are inserted into the format string. When the result fails or is empty, the no-listing
     * text is shown and the click listener becomes a no-op, so an earlier subscription link no
     * longer opens.
     */
    fun updateIpoList(result: Result<List<IpoStockItem>>) {
        if (result.isSuccessful && result.data.isNotEmpty()) {
            val nameSb = StringBuilder()
            result.data.forEach { item ->
                if (nameSb.toString() != "") {
                    nameSb.append("  ")
                }
                nameSb.append(item.stockName + "(" + item.stockCode + ")")
            }
            val content = String.format(getString(R.string.ipo_subscription_ongoing), nameSb)

            binding?.ipoNoNewStockId?.text = content
            binding?.ipoNoNewStockId?.setOnClickListener {
                openSubscriptionPage(it)
            }
        } else {
            binding?.ipoNoNewStockId?.text = getString(R.string.ipo_no_subscription_listing)
            binding?.ipoNoNewStockId?.setOnClickListener {
            }
        }
    }

    /**
     * Opens the IPO page on its subscription tab, with a fixed page title.
     */
    fun openSubscriptionPage(view: View?) {
        val ipoUrl = GlobalConfig.h5Object.getUrlBy("/ipo.html")
        val url = ipoUrl.appendParams("active", "subscription")
        WebActivity.startActivity(
            context,
            url,
            getString(R.string.ipo_subscription_page_title)
        )
    }

    /**
     * A failed query posts -1, so the cell shows "--" and not a number.
     */
    fun updateCanBuyNum(num: Int) {
        binding?.ipoCanBuyId?.text = if (num < 0) "--" else num.toString()
    }

    fun showIpoSummary(result: BodyResult<SubscribeStockItem>) {
        // When data is null, the three cells keep their previous text, but the parent fragment is
        // still notified.
        result.data?.let { data ->
            binding?.ipoBgTradeId?.text = if (data.await < 0) "--" else data.await.toString()
            binding?.ipoPublishWinBallotId?.text =
                if (data.ballot < 0) "--" else data.ballot.toString()
            binding?.ipoOnMarketId?.text =
                if (data.market < 0) "--" else data.market.toString()
        }

        (parentFragment as? NotifyParent)?.notify(null, 0, "Ipo Summary")
    }

    /**
     * The three queries run independently, and their results can arrive in any order.
     */
    private fun request() {
        ipoViewModel.querySubscribeStockStatics()
        ipoViewModel.queryIpoList()
        ipoViewModel.queryCanBuyNum()
    }

    /**
     * Resets every value to the "--" placeholder before any data arrives, then applies a style
     * that was stored earlier.
     */
    override fun initLayout(view: View?) {
        binding?.ipoCanBuyId?.text = "--"
        binding?.ipoBgTradeId?.text = "--"
        binding?.ipoPublishWinBallotId?.text = "--"
        binding?.ipoOnMarketId?.text = "--"

        textStyleAdapter?.let {
            fillTextStyleAdapter(it)
        }
    }

    override fun lazyLoad() {
        request()
    }

    override fun onRefresh() {
        super.onRefresh()
        request()
    }

    /**
     * The subscription statistics are not refreshed here, only in request().
     */
    override fun onResume() {
        super.onResume()
        if (TradeManager.isTradeLogin()) {
            ipoViewModel.queryIpoList()
            ipoViewModel.queryCanBuyNum()
        }
    }

    override fun getViewBinding(view: View?): DzItemNewIpoBinding? {
        // Falls back to requireView(), which throws if the fragment has no view yet.
        return DzItemNewIpoBinding.bind(view ?: requireView())
    }

    /**
     * The URLs are built once, when the listeners are set. Each value and its title share one URL,
     * and both the awaiting cells and the ballot cells open the waitListed tab.
     */
    private fun setListeners() {
        val ipoUrl = GlobalConfig.h5Object.getUrlBy("/ipo.html")
        val amountTenderedUrl = ipoUrl.appendParams("active", "amountTendered")
        val subscriptionUrl = ipoUrl.appendParams("active", "subscription")
        val ballotDrawnUrl = ipoUrl.appendParams("active", "waitListed")
        val positionUrl = ipoUrl.appendParams("active", "alreadyListed")

        binding?.ipoTitleId?.setOnClickListener {
            openWebPageFromTap(amountTenderedUrl, it)
        }

        binding?.ipoCanBuyId?.setOnClickListener {
            openWebPageFromTap(subscriptionUrl, it)
        }

        binding?.ipoCanBuyTitleId?.setOnClickListener {
            openWebPageFromTap(subscriptionUrl, it)
        }

        binding?.ipoBgTradeId?.setOnClickListener {
            openWebPageFromTap(ballotDrawnUrl, it)
        }

        binding?.ipoBgTradeTitleId?.setOnClickListener {
            openWebPageFromTap(ballotDrawnUrl, it)
        }

        binding?.ipoPublishWinBallotId?.setOnClickListener {
            openWebPageFromTap(ballotDrawnUrl, it)
        }

        binding?.ipoPublishWinBallotTitleId?.setOnClickListener {
            openWebPageFromTap(ballotDrawnUrl, it)
        }

        binding?.ipoOnMarketId?.setOnClickListener {
            openWebPageFromTap(positionUrl, it)
        }

        binding?.ipoOnMarketTitleId?.setOnClickListener {
            openWebPageFromTap(positionUrl, it)
        }
    }

    fun openWebPageFromTap(url: String, view: View) {
        WebActivity.startActivity(context, url)
    }

    /**
     * Holds the three query results as LiveData, so they survive the fragment's view being
     * recreated.
     */
    class IpoViewModel : ViewModel() {
        var ipoLiveData = MutableLiveData<BodyResult<SubscribeStockItem>>()
        val ipoList = MutableLiveData<Result<List<IpoStockItem>>>()
        /**
         * This starts with no value, so the initial "--" stays until the first query returns.
         */
        val canBuyNum = MutableLiveData<Int>()

        private val apiService = RetrofitBuilder.apiService

        fun queryCanBuyNum() {
            viewModelScope.launch(Dispatchers.IO) {
                val result = apiService.queryIpoSubscriptionNum()
                // A failed call or a null data field both become -1, which updateCanBuyNum renders
                // as "--".
                canBuyNum.postValue(if (result.isSuccessful) result.data ?: -1 else -1)
            }
        }

        fun queryIpoList() {
            viewModelScope.launch(Dispatchers.IO) {
                val result = apiService.getIpoStockList()
                // Posts the raw result, failures included, so updateIpoList decides what text to
                // show.
                ipoList.postValue(result)
            }
        }

        fun querySubscribeStockStatics() {
            viewModelScope.launch(Dispatchers.IO) {
                val result =
                    apiService.querySubscribeStockStatics()
                // Copies the response fields into a new BodyResult. postValue is needed because
                // this runs on an IO thread, and observers receive the value on the main thread.
                ipoLiveData.postValue(BodyResult<SubscribeStockItem>().apply {
                    data = result.data
                    code = result.code
                    message = result.message
                })
            }
        }
    }
}
