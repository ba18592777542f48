/*
 * Adds a hot-stock grid and an add-to-optional toggle to the base history search screen, and
 * routes result taps either to the stock detail page or back to the base class. `initData` builds
 * the presenter that adds or removes optional stocks, then inflates the hot-stock header. A view
 * model scoped to the activity carries the H5 flag and the recommend replies. `initNewView`
 * registers the recommend observer before calling `recommend()` for the first time, so the grid
 * fills once that reply arrives.
 */
package com.dz.app.main.search

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.databinding.DzItemSearchHotStocksBinding
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.presenter.OptionalContract
import com.dz.app.manager.AppManager
import com.dz.common.AppUtil
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.app.recycler.SpaceItemDecoration
import com.velvono.common.Callback
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class GlobalHistorySearchFragment : HistorySearchFragment() {
    /**
     * Scoped to the host activity, so this fragment shares one instance with anything else in that
     * activity; the first access needs an attached fragment, because `requireActivity()` throws
     * otherwise.
     */
    private val mSearchViewModel: SearchViewModel? by lazy { obtainSearchViewModel() }

    fun obtainSearchViewModel(): SearchViewModel? =
        ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)

    private var hotStockBinding: DzItemSearchHotStocksBinding? = null
    private var mTellParentCallback: Callback? = null
    private var mSearchPresenter: SearchPresenter? = null

    override fun createAdapter(): AbsRecyclerAdapterKt<ViewSymbol> {
        // A row tap opens or returns the symbol; the row's button toggles the symbol in the
        // optional list, and `symbol!!` throws if the adapter passes null there.
        val adapter = GlobalSearchAdapter(
            context,
            onItemClickListener = { _, symbol, _ ->
                onItemClicked(symbol)
            },
            onClickListener = { _, symbol, position -> //Add or delete to | from optional
                doAddingOptional(symbol!!, position)
            })
        return adapter
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(
            UIUtils.getColorByAttr(context, R.attr.search_history_item_divider),
            UIUtils.dp2px(context, 1f)
        )
    }

    override fun createLayoutManger(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun setHistoryListSideMargin() {}

    override fun defaultShowingSize(): Int {
        return 3
    }

    override fun initData() {
        super.initData()
        // Stays null when the host is not a `Callback`, in which case the click notification in
        // `onItemClicked` is skipped.
        mTellParentCallback = context as? Callback
        val handler = SimpleGlobalSearchListHandler(context, mMyRootView, mAdapter)
        // The group id comes from the host when it implements the group-id interface; otherwise it
        // is 0.
        mSearchPresenter = SearchPresenter(
            (context as? OptionalContract.IGetGroupIdCallback)?.groupId ?: 0,
            handler
        )
        initNewView()
    }

    /**
     * `view` is the row position, handed unchanged to the presenter. `isSelected` true means the
     * stock is already in the optional list, so it is deleted; false means it is added.
     */
    fun doAddingOptional(bean: ViewSymbol, view: Int) {
        val baseStock = BaseStock()
        baseStock.marketId = bean.marketId
        baseStock.code = bean.code
        baseStock.isSelected = bean.isSelected
        if (bean.isSelected) {
            mSearchPresenter?.deleteOptional(baseStock, view)
        } else {
            mSearchPresenter?.addOptional(baseStock, view)
        }
    }

    override fun onItemClicked(item: ViewSymbol?) {
        //SearchWord push to H5
        if (mSearchViewModel?.isH5CallbackNeed?.value == true) {
            super.onItemClicked(item)
            return
        }

        if (null == item) return
        val bean = BaseStock()
        bean.marketId = item.marketId
        bean.code = item.code
        bean.name = item.name
        bean.twName = item.traditionalName
        bean.enName = item.englishName
        bean.symbolFlag = item.symbolFlag
        // Opens the detail page, then stores the same stock in search history under this screen's
        // cache key, then tells the host with step 0 and "click".
        StockDetailActivity.start(context, bean)
        //储存 History
        SearchUtil.addSearchHistory(context, bean, getHistoryCacheKey())
        mTellParentCallback?.nextStep(0, "click")
    }

    /**
     * hot stock
     */
    private fun initNewView() {
        binding?.historySearchExpandId?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        hotStockBinding =
            DzItemSearchHotStocksBinding.inflate(layoutInflater, binding?.historySearchHeaderLayoutId, true)
        hotStockBinding?.searchHotStockChangeId?.setOnClickListener {
            recommend()
        }

        hotStockBinding?.searchHotStockPickUpId?.setOnClickListener {
            expandOrPickUp()
        }

        val recommendAdapter = GlobalHistorySearchAdapter(context)
        // Hot-stock taps go through the same `onItemClicked`, so the H5 flag and the history write
        // apply to them as well.
        recommendAdapter.setOnItemClickListener { _, _, position, _ ->
            onItemClicked(recommendAdapter.getItem(position))
        }

        hotStockBinding?.searchHotStockRecyclerId?.layoutManager = GridLayoutManager(context, 3)
        hotStockBinding?.searchHotStockRecyclerId?.addItemDecoration(SpaceItemDecoration(0, 0, 0, 0))
        hotStockBinding?.searchHotStockRecyclerId?.adapter = recommendAdapter

        // The observer is tied to this fragment's lifecycle and is added before the first
        // `recommend()` call, so that reply is not missed.
        mSearchViewModel?.recommendResultLiveData?.observe(this, { ans ->
            onRecommendItemClick(this, recommendAdapter, ans)
        })
        recommend()
    }

    fun recommend() {
        // Accounts with `hasHSHK` request two more markets; the string and 112 are passed to the
        // view model as they are.
        val markets =
            if (AppManager.appSetting.hasHSHK)
                "1999, 43000, 8400,8500"
            else
                "1999, 43000"
        mSearchViewModel?.recommend(112, markets)
    }

    fun expandOrPickUp() {
        // A visible grid is collapsed with `pickUp(true)`; a missing binding counts as GONE, so it
        // is expanded instead.
        pickUp(View.VISIBLE == (hotStockBinding?.searchHotStockRecyclerId?.visibility ?: View.GONE))
    }

    private fun pickUp(pickDown: Boolean) {
        // `pickDown` true hides the grid and the change button and shows the expand label with the
        // closed arrow; false does the reverse.
        val visibleIndex = if (pickDown) View.GONE else View.VISIBLE
        hotStockBinding?.searchHotStockPickUpId?.text =
            getString(if (pickDown) R.string.search_expand2 else R.string.search_pact_up2)
        val idDrawable = if (pickDown) R.attr.app_arrow_close else R.attr.app_arrow_open
        hotStockBinding?.searchHotStockPickUpIvId?.setImageDrawable(UIUtils.getDrawableByAttr(context, idDrawable))

        hotStockBinding?.searchHotStockRecyclerId?.visibility = visibleIndex
        hotStockBinding?.searchHotStockChangeId?.visibility = visibleIndex
    }


    companion object {
        /**
         * Shows the recommended stocks of one reply in the grid.
         */
        @JvmStatic
        fun onRecommendItemClick(fragment: GlobalHistorySearchFragment, adapter: GlobalHistorySearchAdapter, ans: SearchViewModel.RecommendResultAns) {
            // Only a reply with code 0 and a non-empty list fills the grid; any other reply clears
            // it. Both updates are posted, so they run later rather than inside the observer
            // callback.
            if (0 == ans.code && null != ans.list && ans.list.isNotEmpty()) {
                fragment.post { adapter.setList(ans.list) }
            } else {
                fragment.post { adapter.setList(emptyList()) }
            }
        }
    }
}
