/*
 * Shows the empty state of a watchlist group: a two-column grid of recommended stocks or funds
 * that the user can tick and add to a group, or a trade-login button instead of the grid. The
 * parent fragment supplies the group id, and group -4 is treated as the fund group throughout.
 * Stock recommendations take two steps: symbols come from the search view model's recommend call,
 * then quotations for them come through getViewQuotations, and each result arrives through a
 * LiveData observer. Fund recommendations come from an activity-scoped FundViewModel and are
 * fetched one page per request. Each time the fragment is shown after init, it refreshes the
 * title, the change button and the bottom area, which also requests a fresh recommendation.
 */
package com.dz.app.main.optional.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.activity.OptionalEditActivity
import com.dz.app.main.optional.entity.FundItemBean
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.RecommendFunBean
import com.dz.app.main.optional.presenter.FundViewModel
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.OptionalContract
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.main.search.SearchViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.dz.common.toastOptionalMessage
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock
import com.velvono.util.CommonUtils
import com.velvono.util.DelayInterval
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

/**
 * 自选-空界面
 */
class OptionalEmptyFragment : BaseFragment() {
    private var mRecyclerView: RecyclerView? = null
    /**
     * Backs the grid; its list is replaced wholesale by applyOptionalList, applyFundList,
     * clearOptionalList and showNoRecommendStocks, and each item's isSelected flag is the only
     * record of what the user ticked.
     */
    private var mAdapter: AbsRecyclerAdapterKt<ViewStock>? = null
    private var changeView: TextView? = null
    private var optionalEmptyTitle: TextView? = null
    private var optionalEmptyRecommendLayoutId: CardView? = null
    private var optionalEmptyTradeLoginBtnId: TextView? = null

    private var mAddOptionalBtnView: TextView? = null // “添加自选”按钮

    private val mLoginInterval = DelayInterval(1000L) // 交易登录防抖

    private val mSearchViewModel by lazy { createSearchViewModel() }

    fun createSearchViewModel(): SearchViewModel {
        return ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_optional_empty
    }

    override fun initData() {
        val activity = requireActivity()
        // Scoped to the activity rather than this fragment, so fund recommendation state is shared
        // with other fragments of the same activity; it must be assigned before changeStocks,
        // whose fund branch does nothing while this is null.
        fundViewModel = ViewModelProvider(activity).get(FundViewModel::class.java)
        changeView?.setOnClickListener { onChangeClick(it) }//换一换
        // Requested before the observers below are attached; LiveData still delivers its latest
        // value to an observer attached later, so the first result is not lost.
        changeStocks()//换一换
        mSearchViewModel?.recommendResultLiveData?.observe(
            this,
            Observer(this@OptionalEmptyFragment::onRecommendResult)
        )
        mSearchViewModel?.viewQuotationData?.observe(
            this,
            Observer(this@OptionalEmptyFragment::onQuotationsLoaded)
        )
        fundViewModel?.fundResult?.observe(
            this,
            Observer(this@OptionalEmptyFragment::onFundResult)
        )
    }

    private var fundViewModel: FundViewModel? = null
    /**
     * Next fund page to request: starts at 1, is incremented after each handled fund response, and
     * is reset to 1 when a later page comes back with no records, so repeated "change" taps cycle
     * through the pages.
     */
    private var fundPageNum = 1


    override fun initLayout(view: View?) {
        mRecyclerView =
            view?.findViewById(R.id.optional_empty_recycler_view_id)
        changeView = view?.findViewById(R.id.optional_empty_change_id)
        //标题文本
        optionalEmptyTitle = view?.findViewById(R.id.optional_empty_title_id)
        //推荐股票底层布局
        optionalEmptyRecommendLayoutId =
            view?.findViewById(R.id.optionalEmptyRecommendLayoutId)
        //登录按钮底层布局
        optionalEmptyTradeLoginBtnId =
            view?.findViewById(R.id.optionalEmptyTradeLoginBtnId)
        // Hidden until onFragmentShown decides which bottom area this group uses.
        optionalEmptyTradeLoginBtnId?.visibility = View.GONE
        optionalEmptyTradeLoginBtnId?.setOnClickListener { onTradeLoginClick(it) }
        mAddOptionalBtnView =
            view?.findViewById(R.id.optional_empty_my_phone_login_id)
        mAddOptionalBtnView?.setOnClickListener { this.onAddOptionalClick(it) }
        //编辑
        view?.findViewById<LinearLayout>(R.id.optional_empty_edit_id)?.setOnClickListener {
            onEditClick(it)
        }
        view?.findViewById<LinearLayout>(R.id.optional_empty_add_id)?.setOnClickListener {
            onSearchClick(
                it
            )
        }
        mRecyclerView?.layoutManager = GridLayoutManager(
            context, 2
        )
        val resId = R.layout.dz_item_optional_empty_recomment_item
        val list: MutableList<ViewStock> = ArrayList()
        mAdapter = object : AbsRecyclerAdapterKt<ViewStock>(
            context, resId, list, { view, item, position ->
                onBinder(view, item, position)
            }
        ) {}

        // Fund and stock groups open different screens: a fund opens its H5 details page, looked
        // up by code from the adapter's list, and a stock opens the native detail screen.
        mAdapter?.setOnItemClickListener { _, _, position, id ->
            mAdapter?.list?.let {
                for (i in 0..it.size) {
                    if (i == position && isFundGroup()) {
                        if (!AppManager.isQuoteFundEnabled()) {
                            CommonUtils.toastFitCenter(
                                context,
                                requireContext().getString(R.string.other_stock_trip_text)
                            )
                        } else {
                            val url = GlobalConfig.h5Object.getFundDetailsUrl(
                                "/fund-details.html",
                                it[i].code,
                                "",
                                ""
                            )
                            WebActivity.startActivity(context, url)
                        }
                        break
                    }
                }
            }
            // Looks up the stock by position in the quotation LiveData rather than the adapter
            // list; this works because onQuotationsLoaded builds the adapter list one item per
            // quotation in the same order.
            mSearchViewModel?.viewQuotationData?.value?.let {
                val stock = it[position]

                if (!isFundGroup()) {
                    StockDetailActivity.start(
                        context,
                        BaseStock(stock.marketId, stock.code)
                    )
                }
            }
        }
        mRecyclerView?.adapter = mAdapter
    }

    /**
     *  判断是否是基金分组
     */
    private fun isFundGroup() = getGroupId() == -4

    fun onEditClick(view: View) {
        editOptionals()
    }

    fun onChangeClick(view: View) {
        changeStocks()
    }

    fun onTradeLoginClick(view: View) {
        // The login event tag is set before clickTradeLogin so the login flow can tell it was
        // started from this screen.
        if (mLoginInterval.beyond()) {
            val manager = AppManager
            manager.setLoginEvent("optional_hold")
            manager.clickTradeLogin(context)
        }
    }

    private fun editOptionals() {
        OptionalEditActivity.start(context as Activity, getGroupId())
    }

    fun onSearchClick(view: View) {
        searchOptionals()
    }

    private fun searchOptionals() {
        GlobalSearchActivity.start(context)
    }

    /**
     * Maps the group id to the market string sent to the recommend call; for example, group -2
     * sends "43000", while group 0 (no parent callback) on a build with hasHSHK sends
     * "1999,8400,8500,43000".
     */
    private fun changeStocks() {
        val groupStr = when (getGroupId()) {
            -1 -> "1999"
            -2 -> "43000"
            -3 -> "2000"
            -4 -> "20230727"
            else -> {
                if (AppManager.appSetting.hasHSHK) "1999,8400,8500,43000"
                else "1999,43000"
            }
        }
        // 基金分组走基金推荐接口
        if (groupStr == "20230727") {
            fundViewModel?.run {
                getFundRecommend(fundPageNum)
            }
        } else {
            mSearchViewModel.recommend(111, groupStr)
        }
    }

    fun onAddOptionalClick(view: View) {
        addOptionals()
    }

    /**
     * Adds the ticked items to the group reported by a parent that implements IGetGroupIdCallback,
     * or else to the default "all" group.
     */
    private fun addOptionals() {
        val items = getCheckedItems()
        if (items.isEmpty()) {
            // Guards direct calls; the button is normally disabled by checkAddingButtonState when
            // nothing is ticked.
            toast(R.string.no_stock_select)
            return
        }

        val parent = parentFragment
        val callback: OptionalContract.IGetGroupIdCallback? =
            if (parent is OptionalContract.IGetGroupIdCallback) parent else null
        val groupId = if (callback != null) callback.groupId
        else NewOptionalPresenter.helper.findDefaultAllGroupId()
        NewOptionalPresenter(AccountUtil.getUniformToken(context), object : SimpleNewOptionalContract() {
            override fun onAddStock(list: List<NewOptionalBean>, code: Int, msg: String?) {
                // The local broadcast is sent whatever the result code is, carrying the target
                // group id so listeners can reload; only a non-zero code also shows the server
                // message as a toast.
                val intent = Intent("action.ADD_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
                if (code == 0) return
                toastOptionalMessage(context, msg ?: "")
            }
        }).addStocks(groupId, items)
    }

    /**
     * Second step of the stock path: converts quotations into grid items, picking the display name
     * from the simplified, traditional and English names through TransferUtils.
     */
    fun onQuotationsLoaded(quotations: List<ViewQuotation>?) {
        if (quotations == null || quotations.isEmpty()) {
            // A null or empty result clears the grid and hides the add button instead of keeping
            // stale items.
            post { clearOptionalList() }
            return
        }
        val list = java.util.ArrayList<ViewStock>()
        quotations.forEach { quotation ->
            val name =
                TransferUtils.transferName(
                    quotation.name,
                    quotation.traditionalName,
                    quotation.englishName
                )
            // The literal 3 and true are passed straight to ViewStock.newIndex, the same call
            // shape used for every quotation.
            val item = ViewStock.newIndex(
                quotation.marketId,
                quotation.code, name!!, quotation.price,
                quotation.prevClose, quotation.priceRise, quotation.priceRiseRate,
                3, true
            )
            list.add(item)
        }
        post { applyOptionalList(list) }
    }

    /**
     * Fund results are ignored while the current group is not the fund group, so a late response
     * cannot replace a stock list.
     */
    fun onFundResult(result: Result<*>) {
        if (!isFundGroup()) return
        val list = ArrayList<ViewStock>()
        if (result.isSuccessful) {
            val data = result.data as RecommendFunBean?
            if (data?.records?.size == 0 && fundPageNum != 1) {
                fundPageNum = 1
                fundViewModel?.getFundRecommend(1)
            } else {
                // A null body or null record list falls through to here and shows an empty grid
                // while still advancing the page.
                if (result.data != null) {
                    val fundData = result.data as RecommendFunBean?
                    fundData?.records?.forEach { item: FundItemBean? ->
                        list.add(
                            ViewStock.newFundItem(
                                "FUND",
                                item?.fundName ?: "--",
                                item?.profitLoss ?: 0.0,
                                item?.instrumentId,
                                2,
                                true
                            )
                        )
                    }
                }
                fundPageNum++
                post { applyFundList(list) }
            }
        }
    }

    /**
     * First step of the stock path: code 0 with a non-empty symbol list leads to a quotation
     * request; any other outcome goes to the empty-recommendation handling.
     */
    fun onRecommendResult(ans: SearchViewModel.RecommendResultAns) {
        val list = ans.list
        if (ans.code == 0 && list.isNullOrEmpty().not()) {
            val stocks: MutableList<SimpleStock> = mutableListOf()
            // Null symbols are skipped, so the quotation request can hold fewer entries than the
            // answer's list.
            list.forEach { symbol ->
                symbol?.let {
                    stocks.add(SimpleStock(it.marketId, it.code))
                }
            }
            mSearchViewModel.getViewQuotations("112", stocks)
        } else {
            noRecommendStocks(ans.code, ans.message)
        }
    }

    /**
     * 推荐股票为空
     */
    private fun noRecommendStocks(code: Int, msg: String?) {
        post { showNoRecommendStocks(code, msg) }
    }

    /**
     * Called from the checkbox listener that onBinder installs, including when onSelectionToggle
     * changes the box programmatically.
     */
    fun onItemCheckedChanged(
        item: ViewStock,
        isChecked: Boolean
    ) {
        item.isSelected = isChecked // 保存选择状态
        checkAddingButtonState()
    }

    companion object {
        @JvmStatic
        fun onSelectionToggle(item: ViewStock, box: CheckBox?, view: View?) {
            // Flips the item's flag and mirrors it on the box; setting isChecked fires the box's
            // listener, which writes the same value again and updates the add button.
            item.run {
                val selected = isSelected
                isSelected = !selected
                box?.isChecked = !selected
            }
        }
    }

    /**
     * Binds one grid cell: market badge, name, percentage change and the selection checkbox.
     */
    private fun onBinder(view: View, item: ViewStock, position: Int) {
        val valueView = view.findViewById<TextView>(R.id.optional_empty_item_value_id)
        val upValueView = view.findViewById<AppCompatTextView>(R.id.optional_empty_item_pct_id)
        val markView = view.findViewById<ItemCardView>(R.id.optional_empty_item_mark_id)
        val checkBox =
            view.findViewById<CheckBox>(R.id.optional_empty_item_selection_id)
        val marketCode = item.marketCode
        val markString: String? = Stocks.getMarkString(item.marketId)
        GlobalConfig.setNewFonts(context, upValueView)
        // Funds take their badge from the market code; other items use the badge string for their
        // market id and hide the badge when there is none.
        if (Stocks.isFund(marketCode)) {
            markView.text = Stocks.getMarkStringByMarket(marketCode)
            markView.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context, marketCode))
            markView.setTextColor(Stocks.getMarkTextColorByTradeType(context, marketCode))
            markView.visibility = View.VISIBLE
            AppUtil.setMarkLayoutWidthHeight(context, markView)
        } else if (markString == null || markString.isEmpty()) {
            markView.visibility = View.GONE
        } else {
            markView.text = markString
            markView.setCardBackgroundColor(Stocks.getMarkColorBy(context, markString))
            markView.setTextColor(Stocks.getMarkTextColor(context, markString))
            markView.visibility = View.VISIBLE
            AppUtil.setMarkLayoutWidthHeight(context, markView)
        }
        val style = R.attr.optional_empty_r_list_item_pct
        val defaultColor = UIUtils.getColorByAttr(context, style)
        val itemName = item.name
        // An item with a null or empty name shows the none2 string instead.
        val valueString =
            if (itemName == null || itemName.isEmpty()) requireContext().getString(R.string.none2) else itemName
        valueView?.text = valueString
        // The listener is cleared before restoring the checkbox from item.isSelected; otherwise a
        // recycled view's old listener would write this state into the previously bound item.
        checkBox?.setOnCheckedChangeListener(null)
        checkBox?.isChecked = item.isSelected
        // Fund cells show fundChangePct with the item's own decimal count; stock cells show
        // changePct and colour it by the sign of item.change.
        if (isFundGroup()) {
            setFundPct(item, upValueView, defaultColor)
        } else {
            val changePct = item.changePct
            if (changePct.isNaN()) {
                // NaN marks a missing change and shows "--" with no colour change.
                upValueView?.text = "--"
            } else {
                upValueView?.text = NumberUtils.formatPercentWithSign(changePct)
                val color =
                    UIUtils.getColor(
                        context,
                        item.change,
                        R.attr.up_color,
                        R.attr.down_color,
                        defaultColor
                    )
                upValueView?.setTextColor(color)
            }
        }
        view.setOnClickListener {
            onSelectionToggle(item, checkBox, it)
        }
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            onItemCheckedChanged(item, isChecked)
        }
    }

    private fun setFundPct(item: ViewStock, textView: TextView?, defaultColor: Int) {
        val fundPct = item.fundChangePct
        if (fundPct.isNaN()) {
            textView?.text = "--"
        } else {
            textView?.text = NumberUtils.formatPercentWithSign(fundPct, item.dec)
            // Fund cells are coloured by fundPct itself: up colour, down colour, or the default
            // attribute colour passed in.
            val color = UIUtils.getColor(
                context, fundPct,
                R.attr.up_color, R.attr.down_color,
                defaultColor
            )
            textView?.setTextColor(color)
        }
    }

    /**
     * Collects the ticked items as market code plus code; it is empty when the adapter is null or
     * nothing is ticked.
     */
    private fun getCheckedItems(): List<SimpleStock> {
        val items = mAdapter?.list
        val list: MutableList<SimpleStock> = ArrayList()
        items?.forEach {
            val stock = it
            if (stock.isSelected) {
                list.add(SimpleStock(stock.marketCode, stock.code))
            }
        }
        return list
    }

    private fun hasItemChecked(): Boolean {
        return getCheckedItems().isNotEmpty()
    }

    /**
     * Enables the add button only while at least one item is ticked; it is rechecked on every
     * checkbox change.
     */
    private fun checkAddingButtonState() {
        mAddOptionalBtnView?.isEnabled = hasItemChecked()
    }

    /**
     *  -5 分组展示交易登录按钮，其余分组展示推荐列表
     */
    private fun updateBottomLayout(groupId: Int) {
        // The change is deferred through post, the same way other view updates in this class are
        // deferred.
        if (groupId == -5) {
            post { showTradeLoginLayout() }
        } else {
            post { showStockBottomLayout() }
        }
    }

    /**
     *  展示股票的布局
     */
    fun showStockBottomLayout() {
        // Showing the stock area also requests a new recommendation, so each time the fragment is
        // shown for a non-login group it refreshes the grid.
        changeStocks()
        optionalEmptyRecommendLayoutId?.visibility = View.VISIBLE
        optionalEmptyTradeLoginBtnId?.visibility = View.GONE
    }

    /**
     *  展示交易按钮的布局
     */
    fun showTradeLoginLayout() {
        optionalEmptyRecommendLayoutId?.visibility = View.GONE
        optionalEmptyTradeLoginBtnId?.visibility = View.VISIBLE
    }

    /**
     *  刷新列表
     */
    fun applyOptionalList(optionalList: ArrayList<ViewStock>) {
        // Makes the add button visible again after clearOptionalList or showNoRecommendStocks has
        // hidden it.
        mAddOptionalBtnView?.visibility = View.VISIBLE
        mAdapter?.setList(optionalList)
    }

    /**
     *  展示换一换按钮
     */
    fun showChangeView() {
        changeView?.visibility = View.VISIBLE
    }

    /**
     *  刷新基金列表
     */
    fun applyFundList(optionalList: ArrayList<ViewStock>) {
        mAddOptionalBtnView?.visibility = View.VISIBLE
        mAdapter?.setList(optionalList)
    }

    /**
     *  清空并隐藏列表
     */
    fun clearOptionalList() {
        mAddOptionalBtnView?.visibility = View.GONE
        mAdapter?.setList(emptyList())
    }

    /**
     *  展示没有推荐股票
     */
    private fun showNoRecommendStocks(type: Int, msg: String?) {
        // Always clears the grid and hides the add button, but shows a toast only while the
        // fragment is visible: code 2018 gets the fixed optional_no_recommend text, and other
        // codes get the server message when there is one.
        mAdapter?.setList(emptyList())
        mAddOptionalBtnView?.visibility = View.GONE
        if (isFragmentShown) {
            if (type == 2018) {
                CommonUtils.toast(
                    context,
                    UIUtils.getString(context, R.string.optional_no_recommend)
                )
            } else if (msg != null) {
                CommonUtils.toast(context, msg)
            }
        }
    }

    /**
     * Returns 0 when the parent does not implement GetGroupIdCallback, which changeStocks treats
     * as the default market set.
     */
    private fun getGroupId(): Int {
        val parent = parentFragment
        return if (parent is OptionalContract.GetGroupIdCallback) {
            parent.groupId
        } else 0
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Nothing is refreshed until initial setup is done, because the views and view models are
        // set up in initLayout and initData.
        if (!isInitDone) return
        val groupId = getGroupId()
        // The change button is shown only for group 1 or the default "all" group; INVISIBLE keeps
        // its space in the layout for other groups.
        if (groupId == 1 || groupId == NewOptionalPresenter.helper.findDefaultAllGroupId()) {
            post { showChangeView() }
        } else {
            changeView?.visibility = View.INVISIBLE
        }
        if (isFundGroup()) {
            optionalEmptyTitle?.text =
                requireContext().getString(R.string.chosen_fund_txt)
        } else {
            optionalEmptyTitle?.text =
                requireContext().getString(R.string.chosen_stock_txt)
        }
        // Runs last, so the title and change button are already set before the bottom area is
        // chosen and a new recommendation may be requested.
        updateBottomLayout(groupId)
    }
}
