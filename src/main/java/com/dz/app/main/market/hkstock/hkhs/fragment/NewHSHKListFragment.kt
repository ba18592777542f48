/*
 * Shows a top-ten ranking, by percent or by amount, for one of four markets picked in a scroll tab
 * strip, plus a load-more view that opens the full list. A market tap or a ranking-tab change ends
 * in doRequesting, which reads the ranking tab and calls the shared presenter with that ranking's
 * Field sort settings and its own BridgeAdapter. Each adapter passes the result to its child list
 * fragment inside a ViewSwitcher, then toggles the load-more view and posts FINISH_REFRESHING.
 * currentPosition, pctField and amountField are shared state read by requests, by nextStep and by
 * the load-more click.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment

import android.view.View
import android.widget.ViewSwitcher
import androidx.constraintlayout.motion.widget.EventPosts
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.FragmentNewHshkListBinding
import com.dz.app.entity.Field
import com.dz.app.main.market.hkstock.hkhs.activity.HSHKStockActivity
import com.dz.app.main.market.hkstock.hkhs.presenter.HSHKPresenter
import com.dz.common.setupCustomTab
import com.velvono.app.MessageEvent
import com.velvono.quote.StockType
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ScrollTabView
import org.greenrobot.eventbus.EventBus

class NewHSHKListFragment : BaseLazyFragment<FragmentNewHshkListBinding>(), HSHKCallback {

    /**
     * Market strip; its selected item is mapped by getStockType on every refresh except a market
     * tap, which uses the tapped item.
     */
    private var secondTabScroll: ScrollTabView? = null
    /**
     * Index of the market last handled by onTabItemSelected; it starts at 0 to match the first
     * item, and it is the position handed to HSHKStockActivity.
     */
    private var currentPosition: Int = 0

    /**
     * Child 0 holds the percent list and child 1 the amount list; each request method switches to
     * its own child before loading.
     */
    private var viewSwitcher: ViewSwitcher? = null
    private var pctFragment: NewHSHKStockListFragment? = null
    private var amountFragment: NewHSHKStockListFragment2? = null
    private var loadMoreView: View? = null

    private var presenter: HSHKPresenter? = null
    /**
     * One listener per ranking; its isTimeRefresh flag is overwritten before each request and
     * copied to the child fragment when data arrives.
     */
    private var pctListener: BridgeAdapter? = null
    private var amountListener: BridgeAdapter? = null

    private fun doCheckingRequesting(
        stockForList: ViewSimpleStock,
        isTimeRefresh: Boolean = false
    ) {
        doRequesting(stockForList, isTimeRefresh)
    }

    /**
     * Selected ranking tab 0 requests the percent list, and any other position requests the amount
     * list; a null binding makes the comparison false, so it also falls to the amount list.
     */
    private fun doRequesting(stock: ViewSimpleStock, isTimeRefresh: Boolean = false) {
        if (binding?.hshkListTabId?.selectedTabPosition == 0) {
            requestPctTop10(stock, isTimeRefresh)
        } else {
            requestAmountTop10(stock, isTimeRefresh)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_new_hshk_list
    }

    /**
     * Matches the item id against the four string resources; for example an id equal to
     * getString(R.string.sz_hk) gives HK_SGT_FOR_LIST, while a null item or an unknown id falls
     * back to HK_GGT_H_FOR_LIST.
     */
    fun getStockType(viewItem: ViewItem?): ViewSimpleStock {
        return when (viewItem?.id) {
            getString(R.string.hk_sh) -> {
                StockType.HK_GGT_H_FOR_LIST
            }
            getString(R.string.hk_sz) -> {
                StockType.HK_GGT_S_FOR_LIST
            }
            getString(R.string.sh_hk) -> {
                StockType.HK_HGT_FOR_LIST
            }
            getString(R.string.sz_hk) -> {
                StockType.HK_SGT_FOR_LIST
            }
            else -> {
                StockType.HK_GGT_H_FOR_LIST
            }
        }
    }

    override fun initData() {
        super.initData()
        // Each item uses the same string as id and title, and the id is what getStockType compares
        // against; only the first item gets true as the third argument.
        val list: MutableList<ViewItem> = ArrayList()
        list.add(
            ViewItem.createItem(
                getString(R.string.hk_sh),
                getString(R.string.hk_sh),
                true
            )
        )
        list.add(
            ViewItem.createItem(
                getString(R.string.hk_sz),
                getString(R.string.hk_sz),
                false
            )
        )
        list.add(
            ViewItem.createItem(
                getString(R.string.sh_hk),
                getString(R.string.sh_hk),
                false
            )
        )
        list.add(
            ViewItem.createItem(
                getString(R.string.sz_hk),
                getString(R.string.sz_hk),
                false
            )
        )
        // If secondTabScroll is still null here, the safe call adds no tabs and registers no
        // callback.
        secondTabScroll?.addTabsStretchText(list) { v, item, pos ->
            onTabItemSelected(this, v, item, pos)
        }
    }

    override fun initLayout(view: View?) {
        viewSwitcher = view?.findViewById(R.id.hshk_list_switcher_id)
        this.secondTabScroll = view?.findViewById(R.id.secondTabScroll)
        pctFragment = childFragmentManager.findFragmentById(R.id.hshk_list_stock_fragment1_id) as NewHSHKStockListFragment?
        amountFragment = childFragmentManager.findFragmentById(R.id.hshk_list_stock_fragment2_id) as NewHSHKStockListFragment2?
        loadMoreView = view?.findViewById(R.id.hshk_load_more_id)
        secondTabScroll?.setCurrentItem(0)
        // One presenter serves both rankings; requests differ only by the stock, Field values and
        // listener passed in.
        presenter = HSHKPresenter(SimpleStock(-1, ""), null)
        // The constants double as routing keys inside BridgeAdapter.onUpdateDataList and its
        // siblings.
        pctListener = BridgeAdapter(TAB_PCT_POSITION)
        amountListener = BridgeAdapter(TAB_AMOUNT_POSITION)
        val customTabs = mutableListOf(
            getString(R.string.hshk_list_pct_top10),
            getString(R.string.hshk_list_amount_top10)
        )

        // Selecting a ranking tab reloads it for the market currently selected in the strip.
        binding?.hshkListTabId?.let { tabLayout ->
            tabLayout.setupCustomTab(
                tabList = customTabs,
                normalColor = UIUtils.getColorByAttr(context, R.attr.red_fail_color),
                checkColor = UIUtils.getColorByAttr(context, R.attr.market_tab_selected_color),
                defaultPosition = 0,
                textSizeInSp = 15f, checkTextSizeInSp = 15f,
                onTabSelect = { pos -> refreshOnTabSelected(this, pos) },
            )
        }

        loadMoreView?.setOnClickListener { v -> onLoadMoreClicked(this, v) }
    }

    /**
     * First load uses isTimeRefresh false, so the visible child shows its loading state.
     */
    override fun lazyLoad() {
        refreshImpl(false)
    }

    /**
     * Each later showing reloads through a posted refreshOnShown, again with the loading state.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            post { refreshOnShown(this) }
        }
    }

    override fun getViewBinding(view: View?): FragmentNewHshkListBinding {
        return FragmentNewHshkListBinding.bind(view ?: requireView())
    }

    /**
     * Timed refresh: no loading state is set, and the child fragment receives isTimeRefresh true
     * with the data.
     */
    fun refresh() {
        refreshImpl(true)
    }

    /**
     * Code 0 updates pctField and any other code updates amountField; a null data skips the
     * update. Either way refreshImpl then reloads whichever ranking tab is selected, which may not
     * be the one just changed.
     */
    override fun nextStep(data: Field?, code: Int, msg: String?) {
        data?.let {
            if (code == 0) {
                pctField.desc = data.desc
                pctField.sortType = data.sortType
            } else {
                amountField.desc = data.desc
                amountField.sortType = data.sortType
            }
        }
        refreshImpl(false)
    }

    /**
     * The sortType and desc of these two fields feed every request and the load-more click; only
     * nextStep changes them.
     */
    private var pctField: Field = Field(TAB_PCT_POSITION, 1)
    private var amountField: Field = Field(TAB_AMOUNT_POSITION, 1)

    private fun refreshImpl(isTimeRefresh: Boolean) {
        doCheckingRequesting(getStockType(secondTabScroll?.getSelectedItem()), isTimeRefresh)
    }

    private fun requestAmountTop10(stock: ViewSimpleStock, isTimeRefresh: Boolean = false) {
        // Switches the view before the call, so the loading state and the answer land in the
        // visible child.
        viewSwitcher?.displayedChild = 1
        if (!isTimeRefresh) {
            amountFragment?.setLoadingState()
        }
        amountListener?.isTimeRefresh = isTimeRefresh
        // Passes the fixed arguments 0 and 10 with amountField's sort settings; answers come back
        // through amountListener.
        presenter?.requestMoreSymbolRankingList(
            stock, 0, 10,
            amountField.sortType, amountField.desc, amountListener
        )
    }

    private fun requestPctTop10(stock: ViewSimpleStock, isTimeRefresh: Boolean = false) {
        viewSwitcher?.displayedChild = 0
        if (!isTimeRefresh) {
            pctFragment?.setLoadingState()
        }
        pctListener?.isTimeRefresh = isTimeRefresh
        presenter?.requestMoreSymbolRankingList(
            stock, 0, 10, pctField.sortType, pctField.desc,
            pctListener
        )
    }


    /**
     * Routes presenter callbacks by sortType: TAB_PCT_POSITION goes to pctFragment and
     * TAB_AMOUNT_POSITION to amountFragment. Any other value forwards nothing but still toggles
     * load-more and posts the event.
     */
    inner class BridgeAdapter(val sortType: Int, var isTimeRefresh: Boolean = false) :
        HSHKPresenter.BridgeListener {

        override fun onUpdateDataList(
            list: MutableList<ViewQuotation>?,
            code: Int,
            msg: String?
        ) {
            // 先将刷新类型传递到innerFragment层再处理
            when (sortType) {
                TAB_PCT_POSITION -> {
                    pctFragment?.isTimeRefresh = isTimeRefresh
                    pctFragment?.onUpdateDataList(
                        list,
                        code,
                        msg
                    )
                }
                TAB_AMOUNT_POSITION -> {
                    amountFragment?.isTimeRefresh = isTimeRefresh
                    amountFragment?.onUpdateDataList(
                        list,
                        code,
                        msg
                    )
                }
            }
            // Load-more is shown only after data arrives.
            post { showLoadMore(this@NewHSHKListFragment) }
            // Posted on all three outcomes, so each answer produces exactly one FINISH_REFRESHING.
            EventPosts.post(MessageEvent.FINISH_REFRESHING, EventBus.getDefault())
        }

        override fun onUpdateError(code: Int, msg: String?) {
            when (sortType) {
                TAB_PCT_POSITION -> {
                    pctFragment?.onUpdateError(code, msg)
                }
                TAB_AMOUNT_POSITION -> {
                    amountFragment?.onUpdateError(code, msg)
                }
            }
            // INVISIBLE hides the view but keeps its layout space.
            post { hideLoadMoreOnError(this@NewHSHKListFragment) }
            EventPosts.post(MessageEvent.FINISH_REFRESHING, EventBus.getDefault())
        }

        override fun onUpdateEmptyList(msg: String?) {
            when (sortType) {
                TAB_PCT_POSITION -> {
                    pctFragment?.onUpdateEmptyList(msg)
                }
                TAB_AMOUNT_POSITION -> {
                    amountFragment?.onUpdateEmptyList(msg)
                }
            }
            post { hideLoadMore(this@NewHSHKListFragment) }
            EventPosts.post(MessageEvent.FINISH_REFRESHING, EventBus.getDefault())
        }

        override fun setPresenter(presenter: HSHKPresenter?) {
        }

    }

    companion object {
        /**
         * Keys for the rankings, not tab indices; the ranking tabs themselves are positions 0 and
         * 1.
         */
        private const val TAB_PCT_POSITION = 2
        private const val TAB_AMOUNT_POSITION = 4

        /**
         * Opens the full list for the market in currentPosition and the ranking on screen, passing
         * that ranking's desc; a null fragment does nothing.
         */
        fun onLoadMoreClicked(fragment: NewHSHKListFragment?, v: View?) {
            if (null != fragment) {
                val isSelectedFirst = fragment.binding?.hshkListTabId?.selectedTabPosition == 0
                // The tab's sort type is passed on, so the opened list matches the tab and sort on
                // screen.
                val type = if (isSelectedFirst)
                    TAB_PCT_POSITION
                else
                    TAB_AMOUNT_POSITION
                val desc = if (isSelectedFirst) {
                    fragment.pctField.desc
                } else {
                    fragment.amountField.desc
                }
                HSHKStockActivity.start(
                    fragment.context,
                    fragment.currentPosition,
                    type, desc
                )
                LogUtils.DEBUG.d("沪深港通", "点击加载更多")
            }
        }

        /**
         * Called through post from BridgeAdapter once data has been delivered.
         */
        fun showLoadMore(fragment: NewHSHKListFragment) {
            fragment.loadMoreView?.visibility = View.VISIBLE
        }

        fun hideLoadMore(fragment: NewHSHKListFragment) {
            fragment.loadMoreView?.visibility = View.INVISIBLE
        }

        /**
         * Null-checked because it runs later through post from onFragmentShown.
         */
        fun refreshOnShown(fragment: NewHSHKListFragment?) {
            if (null != fragment) {
                fragment.refreshImpl(false)
            }
        }

        fun hideLoadMoreOnError(fragment: NewHSHKListFragment?) {
            if (null != fragment) {
                fragment.loadMoreView?.visibility = View.INVISIBLE
            }
        }

        /**
         * Requests only when the tapped position differs from currentPosition, so tapping the
         * active market again does nothing. The tapped item is used instead of the strip's
         * selection, and currentPosition is updated after the request is sent.
         */
        fun onTabItemSelected(
            fragment: NewHSHKListFragment?,
            v: View?,
            item: ViewItem?,
            pos: Int
        ) {
            if (null != fragment) {
                if (fragment.currentPosition != pos) {
                    fragment.doCheckingRequesting(SimpleStock(fragment.getStockType(item)), false)
                    fragment.currentPosition = pos
                }
            }
        }

        /**
         * Uses the strip's selected market; doRequesting then picks the ranking from the tab
         * layout's selected position rather than from pos.
         */
        fun refreshOnTabSelected(fragment: NewHSHKListFragment?, pos: Int) {
            if (null != fragment) {
                fragment.doRequesting(fragment.getStockType(fragment.secondTabScroll?.getSelectedItem()), false)
            }
        }
    }
}
