/*
 * Shows the status strip of one stock's detail page: the market mark, the watchlist icon, a
 * quote-level badge, the trading phase and time, the sector title, a financing badge and an HS-HK
 * flag. readBundle must supply mStock before initLayout, which subscribes to three LiveData
 * sources, sets the static badges, starts a once-a-second trade-time refresh and listens for
 * watchlist broadcasts. lazyLoad and onRefresh call request, whose answers come back through the
 * observers and are drawn on a later post. Pushed quotes are copied into the shared mSymbol, which
 * calculateTradeTime reads. Outside callers can pin the trade-time text for the HK dark market
 * until they clear the lock.
 */
package com.dz.app.main.market.fragment.page

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzFragmentStockStateBinding
import com.dz.app.entity.StockFinanceDetail
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.search.SearchViewModel
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.BodyResult
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.Level
import com.dz.app.widget.CommonPopupWindow
import com.dz.app.widget.dialog.ElementPopupWindow
import com.dz.common.AppUtil
import com.dz.common.ThemeUtil
import com.velvono.common.BroadcastRegister
import com.velvono.quote.Const
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.QuotationUpdateView
import com.velvono.quote.entity.ViewBlock
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StockStateFragment : BaseLazyFragment<DzFragmentStockStateBinding>(),
    QuotationUpdateView {
    /**
     * While true, calculateTradeTime and setHkDarkTradeOpenTime leave the trade-time text alone,
     * so text set by setHkDarkStatusText survives the once-a-second refresh; only
     * setHkDarkStatusText sets it and only clearHkDarkBeforePublishLock clears it.
     */
    private var isHkDarkBeforePublishLuckyStatus = false
    /**
     * Start time parsed by parseHkDarkTradeOpenTime; calculateTradeTime shows it in place of the
     * quote time only for market 17000 in quote state 10 or 1, and only when it is non-empty.
     */
    private var hkDarkTradeOpenTime: String? = null
    /**
     * 用于获取页面的参数传递
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // The stock arrives as a parcelable under the key "object"; a null bundle leaves mStock
        // null.
        mStock = bundle?.getParcelable("object")
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_stock_state
    }

    override fun initData() {
        super.initData()
        post {
            applyMinHeight()
        }
    }

    /**
     * The minimum height grows with the font scale: a 40px dimension at scale 1.2 gives 48px.
     */
    fun applyMinHeight() {
        val minHeight = UIUtils.getDimen(context, R.dimen.stock_state_min_height)
        val textSize = GlobalConfig.getFontScale(context) * minHeight
        binding?.stockStateRootLayoutId?.minHeight = textSize.toInt()
    }

    override fun initLayout(view: View?) {
        if (null == mStock) {
            LogUtils.DEBUG.w("lazyLoad: ", "stock is null!")
        }
        // The fragment is the lifecycle owner of all three observers, so they stop delivering once
        // it is destroyed.
        mMarketQuotationViewModel.blockRankingLiveData?.observe(
            this
        ) { ans ->
            onBlockRankingResult(ans)
        }
        // The search view model is scoped to the activity (see createSearchViewModel), so a search
        // run elsewhere in the same activity also reaches onSearchResult.
        mSearchViewModel.searchResultLiveData?.observe(
            this
        ) { ans ->
            onSearchResult(ans)
        }
        mFianceViewModel.mFianceLiveData.observe(
            this
        ) { result ->
            onFinanceResult(result)
        }
        binding?.stockStateTitleId?.setOnClickListener {
            onTitleClicked(it)
        }
        // Starts the self-reposting tradeTimeRunnable; only onDetach removes it.
        post(tradeTimeRunnable, 1000L)

        setMarkState()
        setOptionalState()
        checkLevel()

        // Redraws the watchlist icon whenever a local broadcast reports stocks added or deleted;
        // onDestroyView unregisters it.
        mOptionalRegister = BroadcastRegister.registerLocal(
            context, { _, _ -> setOptionalState() },
            "action.ADD_OPTIONAL_STOCKS", "action.DELETE_OPTIONAL_STOCKS"
        )
    }

    /**
     * One known block opens its page directly, several open a popup of mTitles with the current
     * title preselected, and none does nothing.
     */
    fun onTitleClicked(view: View?) {
        val size = mTitles.size
        if (size == 1) {
            toBlockPage(mBlockList[0])
        } else if (size > 1) {
            CommonPopupWindow(this@StockStateFragment.context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                setBackgroundResId(R.drawable.layer_popup_bg)
                setDefaultTextColor(
                    UIUtils.getColorByAttr(
                        this@StockStateFragment.context,
                        R.attr.phone_area_popup_text_checked
                    )
                )
            }.show(
                binding?.stockStateRootLayoutId,
                mTitles.toTypedArray(),
                binding?.stockStateTitleId?.text.toString(),
                object : ElementPopupWindow.OnItemSelectedCallback {
                    // Every block whose name in the current script (the Traditional name when
                    // ThemeUtil.isTW) equals the chosen element opens a page.
                    override fun onItemClicked(view: View?, element: String) {
                        for (block in mBlockList) {
                            if (element == if (ThemeUtil.isTW(context)) block.blockNameTw else block.blockName) {
                                toBlockPage(block)
                            }
                        }
                    }

                    override fun onDismiss() {}
                })
        }
    }

    /**
     * A null list keeps the previous state. Otherwise both lists are rebuilt in the same order, so
     * mTitles[i] belongs to mBlockList[i]. An empty list empties both but leaves the old title
     * text on screen.
     */
    fun onBlockRankingResult(ans: MarketQuotationViewModel.BlockRankingResultAns) {
        ans.list?.also {
            mBlockList.clear()
            mBlockList += it
            mTitles.clear()
            for (i in mBlockList)
                mTitles.add(TransferUtils.transferName(i.blockName, i.blockNameTw, i.blockName))
            if (mBlockList.isNotEmpty()) {
                // The title defaults to the first block in the answer.
                post { refreshFirstBlock() }
            }
        }
    }

    fun refreshFirstBlock() {
        updateView(mBlockList[0])
    }

    /**
     * The flag is hidden first and shown again only if some result has the same marketId and code
     * as mStock; a null list or no match keeps it hidden.
     */
    fun onSearchResult(ans: SearchViewModel.SearchResultAns) {
        binding?.stockStateHsHk?.visibility = View.GONE
        ans.list?.forEach {
            if (null != mStock && mStock!!.marketId == it.marketId
                && TextUtils.equals(mStock?.code, it.code)
            ) {
                binding?.stockStateHsHk?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A result without data is ignored, so the financing badge keeps the GONE state set by
     * setMarkState.
     */
    fun onFinanceResult(result: BodyResult<StockFinanceDetail>) {
        result.data?.let { detail ->
            post {
                applyFinancingVisibility(detail)
            }
        }
    }

    fun applyFinancingVisibility(detail: StockFinanceDetail) {
        // The badge shows only when eligibleCollateral is exactly "Y"; null or any other value
        // hides it.
        binding?.stockStateFinancingId?.visibility =
            if ("Y".contentEquals(detail.eligibleCollateral)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Lazy first load and pull-to-refresh send the same requests.
     */
    override fun lazyLoad() {
        request()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOptionalRegister?.unregisterLocal()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the once-a-second refresh; without this the runnable would keep reposting itself
        // after the fragment leaves.
        getHandler().removeCallbacks(tradeTimeRunnable)
    }

    /**
     * Entitlements may change while the page is hidden, so the badge is rechecked each time the
     * page is shown after setup.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            checkLevel()
        }
    }

    override fun onRefresh() {
        request()
    }

    /**
     * Picks the badge per market: HS shows L2 or L1; HK shows L2, Bmp or L0; US shows L2, L1 or
     * L0. The card colour comes from Level.getLevelColor for that text. Any other market or a null
     * stock hides the badge.
     */
    private fun checkLevel() {
        var level: String
        var visibility = View.GONE
        if (null != mStock) {
            val marketId = mStock!!.marketId
            if (Stocks.isHSMarket(marketId)) {
                level = if (GlobalConfig.levelObject.isALevel2(marketId)) {
                    "L2"
                } else {
                    "L1"
                }
                binding?.stockStateLevelId?.setText(level)
                binding?.stockStateLevelId?.setCardBackgroundColor(
                    Level.getLevelColor(
                        context, level
                    )
                )
                LogUtils.DEBUG.i("个股状态", "A $level")
                visibility = View.VISIBLE
            } else if (Stocks.isHKMarket(marketId)) {
                if (GlobalConfig.levelObject.isHKLevel2(marketId)) {
                    LogUtils.DEBUG.i("个股状态", "HK Level2")
                    level = "L2"
                    binding?.stockStateLevelId?.setText(level)
                    binding?.stockStateLevelId?.setCardBackgroundColor(
                        Level.getLevelColor(
                            context, level
                        )
                    )
                } else if (GlobalConfig.levelObject.isHKBMP(marketId)) {
                    LogUtils.DEBUG.i("个股状态", "HK BMP")
                    level = "Bmp"
                    binding?.stockStateLevelId?.setText(level)
                    binding?.stockStateLevelId?.setCardBackgroundColor(
                        Level.getLevelColor(
                            context, level
                        )
                    )
                } else {
                    LogUtils.DEBUG.i("个股状态", "HK Delay")
                    level = "L0"
                    binding?.stockStateLevelId?.setText(level)
                    binding?.stockStateLevelId?.setCardBackgroundColor(
                        Level.getLevelColor(
                            context, level
                        )
                    )
                }
                visibility = View.VISIBLE
            } else if (Stocks.isUSMarket(marketId)) {
                if (GlobalConfig.levelObject.isUSALevel2(marketId)) {
                    LogUtils.DEBUG.i("个股状态", "USA Level2")
                    level = "L2"
                    binding?.stockStateLevelId?.setText(level)
                    binding?.stockStateLevelId?.setCardBackgroundColor(
                        Level.getLevelColor(
                            context, level
                        )
                    )
                } else if (GlobalConfig.levelObject.isUSALevel1(marketId)) {
                    LogUtils.DEBUG.i("个股状态", "USA Level1")
                    level = "L1"
                    binding?.stockStateLevelId?.setText(level)
                    binding?.stockStateLevelId?.setCardBackgroundColor(
                        Level.getLevelColor(
                            context, level
                        )
                    )
                } else {
                    LogUtils.DEBUG.i("个股状态", "USA Delay")
                    level = "L0"
                    binding?.stockStateLevelId?.setText(level)
                    binding?.stockStateLevelId?.setCardBackgroundColor(
                        Level.getLevelColor(
                            context, level
                        )
                    )
                }
                visibility = View.VISIBLE
            } else {
                LogUtils.DEBUG.i("个股状态", "None")
            }
        }
        // The minimum width scales with the font scale: a 30px dimension at scale 1.5 gives 45px.
        if (visibility == View.VISIBLE) {
            val fontSize = UIUtils.getDimen(context, R.dimen.mark_width_in_stock)
            val fontScale = GlobalConfig.getFontScale(
                context
            )
            val minSize = (fontScale * fontSize).toInt()
            binding?.stockStateLevelId?.minimumWidth = minSize
        }
        binding?.stockStateLevelId?.visibility = visibility
    }

    /**
     * Finds the block whose localized name equals the given text and applies it on a later post;
     * the break means only the first match is used.
     */
    private fun updateView(block: String) {
        for (i in mBlockList) {
            val blockName = TransferUtils.transferName(
                i.blockName,
                i.blockNameTw,
                i.blockName
            )
            if (block == blockName) {
                post { updateView(i) }
                break
            }
        }
    }

    override fun getViewBinding(view: View?): DzFragmentStockStateBinding {
        // Falls back to requireView when no view is passed in.
        return DzFragmentStockStateBinding.bind(view ?: requireView())
    }

    fun updateView(block: ViewBlock) {
        val blockName = TransferUtils.transferName(
            block.blockName,
            block.blockNameTw,
            block.blockName
        )
        binding?.stockStateTitleId?.text = blockName
    }

    /**
     * Each pushed quote overwrites the single mSymbol instance. Until the title becomes visible,
     * every quote also asks for an extra recalculation instead of waiting for the next tick.
     */
    override fun updateView(t: ViewQuotation?) {
        t?.let {
            mSymbol.copy(it)
            if (binding?.stockStateTitleId?.visibility != View.VISIBLE) {
                post { calculateTradeTime() }
            }
        }
    }

    /**
     * Builds "<phase> <time><US suffix>": phase S and time T on a US stock give "S T U", where U
     * is the us_time string. Elsewhere the suffix is empty.
     */
    fun calculateTradeTime() {
        val state = quoteState
        // This local name hides the quoteState property: the line above reads the phase text, this
        // one reads the raw number.
        val quoteState = mSymbol.quoteState
        // 17000 is the HK dark market; 10 and 1 are the quote states before its opening
        val openTime = if (mStock != null && mStock?.marketId == 17000 && (quoteState == 10 || quoteState == 1) && !hkDarkTradeOpenTime.isNullOrEmpty()) {
            hkDarkTradeOpenTime.orEmpty()
        } else {
            mSymbol.time?.let {
                mSymbolUpdateTimeHandler.getGMT8Time(it, mStock?.marketId)
            }.orEmpty()
        }
        val isUsUpdateTime = if (Stocks.isUSMarket(mSymbol.marketId)) {
            " " + UIUtils.getString(context, R.string.us_time)
        } else {
            ""
        }
        val tradeTime = "$state $openTime$isUsUpdateTime"
        if (!isHkDarkBeforePublishLuckyStatus) {
            binding?.stockStateTradeTimeId?.text = tradeTime
        }
        // The title is shown once a time exists, which also stops updateView from posting extra
        // recalculations.
        if (!openTime.isNullOrEmpty() && binding?.stockStateTitleId?.visibility != View.VISIBLE) {
            binding?.stockStateTitleId?.visibility = View.VISIBLE
        }
    }

    /**
     * Phase text for mSymbol's market and raw quote state, read again on every call.
     */
    private val quoteState: String // 时间段状态
        get() {
            return Stocks.getQuoteStateStringBy(
                context, mSymbol.marketId, mSymbol.quoteState
            )
        }

    /**
     * Does nothing while mStock is null. The finance request is skipped for market 17000, so that
     * market's financing badge stays hidden.
     */
    private fun request() {
        mStock?.let {
            mMarketQuotationViewModel.requestBlockListByStock(
                it.marketId,
                it.marketId, it.code, viewType = 2
            )
            if (it.marketId != 17000) {
                mFianceViewModel.requestFianceState(it.simpleStock)
            }
        }
    }

    /**
     * Each run reposts itself after 1000ms, so the refresh repeats until onDetach removes it.
     */
    private val tradeTimeRunnable: Runnable = object : Runnable {
        override fun run() {
            calculateTradeTime()
            post(this, 1000L)
        }
    }

    /**
     * Sizes the mark and watchlist views from the same dimension, and hides the financing badge
     * until a finance answer says otherwise.
     */
    private fun setMarkState() {
        val mark = Stocks.getMarkString(mStock!!.marketId)
        binding?.stockStateMarkId?.setText(mark)
        binding?.stockStateMarkId?.setTextColor(
            Stocks.getMarkTextColor(
                context, mark
            )
        )
        binding?.stockStateMarkId?.setCardBackgroundColor(
            Stocks.getMarkColorStockDetails(
                context, mark
            )
        )
        val fontSize = UIUtils.getDimen(context, R.dimen.mark_width_in_stock)
        AppUtil.setMarkLayoutWidthHeight(
            context, binding?.stockStateMarkId, fontSize.toInt(), 0
        )
        AppUtil.setMarkLayoutWidthHeight(
            context, binding?.stockStateInOptionalId, fontSize.toInt(), 0
        )
        binding?.stockStateFinancingId?.visibility = View.GONE
    }

    /**
     * Shows the remove icon when the helper already holds this market and code, and the add icon
     * otherwise.
     */
    fun setOptionalState() {
        // 自选状态
        if (NewOptionalPresenter.helper
                .exist(mStock!!.marketId, mStock!!.code)
        ) {
            binding?.stockStateInOptionalId?.setImageDrawable(
                UIUtils.getDrawableByAttr(
                    context,
                    R.attr.optional_reduce_iv
                )
            )
        } else {
            binding?.stockStateInOptionalId?.setImageDrawable(
                UIUtils.getDrawableByAttr(
                    context,
                    R.attr.market_stock_add_optional_icon
                )
            )
        }
    }

    /**
     * 跳转到板块界面
     */
    private fun toBlockPage(tempBlock: ViewBlock) {
        val stock = BaseStock(
            tempBlock.blockMarket, tempBlock.blockCode
        )
        // A null blockID becomes 0.
        stock.blockId = tempBlock.blockID?.toInt() ?: 0
        StockDetailActivity.start(context, stock)
    }

    /**
     * Pins the trade-time text: the lock is set first, so later refreshes skip this view until
     * clearHkDarkBeforePublishLock.
     */
    fun setHkDarkStatusText(string: String) {
        isHkDarkBeforePublishLuckyStatus = true
        binding?.stockStateTradeTimeId?.text = string
    }

    fun clearHkDarkBeforePublishLock() {
        isHkDarkBeforePublishLuckyStatus = false
    }

    /**
     * Stores the parsed start time and redraws at once unless the text is pinned.
     */
    fun setHkDarkTradeOpenTime(tradeTime: String?) {
        hkDarkTradeOpenTime = parseHkDarkTradeOpenTime(tradeTime)
        if (!isHkDarkBeforePublishLuckyStatus) {
            calculateTradeTime()
        }
    }

    /**
     * Keeps the part before the first '~' or full-width '～', trimmed: "09:00~09:30" gives "09:00".
     * Null, blank or "~09:30" gives null.
     */
    private fun parseHkDarkTradeOpenTime(tradeTime: String?): String? {
        if (tradeTime.isNullOrBlank()) {
            return null
        }
        return tradeTime.split('~', '～').firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
    }

    private var mStock: BaseStock? = null
    private var mOptionalRegister: BroadcastRegister? = null
    /**
     * Kept parallel to mTitles by onBlockRankingResult; toBlockPage and the popup read both.
     */
    internal val mBlockList: MutableList<ViewBlock> = mutableListOf()
    private val mTitles: MutableList<String> = mutableListOf()
    /**
     * One mutable quote snapshot, filled in place by updateView and read by calculateTradeTime and
     * quoteState.
     */
    private val mSymbol: ViewQuotation = ViewQuotation.create(Const.QuoteSnapshots())
    private val mSymbolUpdateTimeHandler =
        SymbolUpdateTimeHandler()
    /**
     * Created on first use and scoped to this fragment; the quote URL is set when it is created.
     */
    private val mMarketQuotationViewModel by lazy {
        createMarketQuotationViewModel()
    }

    fun createMarketQuotationViewModel(): MarketQuotationViewModel {
        return ViewModelProvider(this).get(
            MarketQuotationViewModel::class.java
        ).also {
            it.setQuoteUrl(GlobalConfig.quoteUrl)
        }
    }
    private val mFianceViewModel by lazy {
        createFianceViewModel()
    }

    fun createFianceViewModel(): FianceViewModel {
        return ViewModelProvider(this).get(FianceViewModel::class.java)
    }
    private val mSearchViewModel by lazy {
        createSearchViewModel()
    }

    fun createSearchViewModel(): SearchViewModel {
        // Scoped to the hosting activity, not the fragment.
        return ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }

    /**
     * Fetches the stock's financing detail on the IO dispatcher, copies data, code and message
     * into a new BodyResult and publishes it to mFianceLiveData, which onFinanceResult observes.
     */
    class FianceViewModel : ViewModel() {
        private val apiService: UniformUserService = RetrofitBuilder.apiService
        fun requestFianceState(stock: SimpleStock) {
            viewModelScope.launch(Dispatchers.IO) {
                stock.run {
                    apiService.getStockFianceDetail(
                        code,
                        Stocks.getTradeMarketBy(marketId)
                    ).let {
                        // postValue is used because this runs off the main thread.
                        mFianceLiveData.postValue(BodyResult<StockFinanceDetail>().also { body ->
                            body.data = it.data
                            body.code = it.code
                            body.message = it.message
                        })
                    }
                }
            }
        }

        var mFianceLiveData: MutableLiveData<BodyResult<StockFinanceDetail>> =
            MutableLiveData()
    }
}
