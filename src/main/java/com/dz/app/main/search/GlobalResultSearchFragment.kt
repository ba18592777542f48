/*
 * Shows the global search results and handles the two actions on each row: opening a stock and
 * toggling it in the user's optional list. The adapter routes a row tap to onItemClicked and an
 * icon tap to doAddingOptional. Row taps either fall back to the base class's handling or build a
 * BaseStock, open its detail page and record it in search history. The choice between these
 * depends on the isH5CallbackNeed flag in the activity-scoped SearchViewModel. initData creates
 * the presenter and parent callback, so toggles before it runs do nothing.
 */
package com.dz.app.main.search

import androidx.lifecycle.ViewModelProvider
import com.dz.app.base.BaseStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.optional.presenter.OptionalContract
import com.dz.common.AppUtil
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.common.Callback
import com.velvono.common.OnItemSelectedListener
import com.velvono.quote.entity.ViewSymbol

class GlobalResultSearchFragment : ResultSearchFragment() {
    private var mSearchPresenter: SearchPresenter? = null
    private var mTellParentCallback: Callback? = null

    /**
     * Scoped to the activity, so this is the same SearchViewModel instance whose isH5CallbackNeed
     * flag GlobalSearchActivity sets in initView.
     */
    private val mSearchViewModel by lazy { resolveSearchViewModel() }

    fun resolveSearchViewModel(): SearchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)

    override fun createAdapter(): AbsRecyclerAdapterKt<ViewSymbol> {
        // Passing this as the OnGetValueCallback lets the adapter read the current search keyword
        // for highlighting.
        return GlobalSearchAdapter(
                context,
                this,
                OnItemSelectedListener<ViewSymbol> { view, data, position -> onItemClicked(data) },
                OnItemSelectedListener<ViewSymbol> { view, data, position -> doAddingOptional(data!!, position) }
        );
    }

    fun doAddingOptional(bean: ViewSymbol, position: Int) {
        // A guest, as judged by AppUtil.checkIfGuest, gets no add or remove at all.
        if (AppUtil.checkIfGuest(context)) {
            return
        }
        val baseStock = BaseStock()
        baseStock.marketId = bean.marketId
        baseStock.code = bean.code
        baseStock.isSelected = bean.isSelected
        // The row's current state picks the action: a selected row is deleted from the optional
        // list and an unselected one is added, with the row position passed along.
        if (bean.isSelected) {
            mSearchPresenter?.deleteOptional(baseStock, position)
        } else mSearchPresenter?.addOptional(baseStock, position)
    }

    override fun initData() {
        super.initData()
        // Stays null unless the hosting context implements Callback, in which case the click
        // notice is skipped.
        mTellParentCallback = context as? Callback
        val handler = SimpleGlobalSearchListHandler(context, mMyRootView, mAdapter)
        var groupId: Int = 0
        // The group id comes from the host when it implements IGetGroupIdCallback and defaults to
        // 0 otherwise.
        if (context is OptionalContract.IGetGroupIdCallback) {
            groupId = (context as? OptionalContract.IGetGroupIdCallback)?.groupId ?: 0
        }
        mSearchPresenter = SearchPresenter(groupId, handler)
    }

    override fun onItemClicked(data: ViewSymbol?) {
        // A null flag LiveData or value counts as false, so the detail-page path is the default.
        val isH5Search = mSearchViewModel.isH5CallbackNeed?.value == true
        if (isH5Search) {
            super.onItemClicked(data)
            return
        }
        // Only these identity and display fields are copied into BaseStock, and the same object
        // feeds both the detail page and the history entry.
        data?.let {
            val baseStock = BaseStock()
            baseStock.marketId = it.marketId
            baseStock.code = it.code
            baseStock.name = it.name
            baseStock.twName = it.traditionalName
            baseStock.enName = it.englishName
            baseStock.dec = it.dec
            baseStock.tradeTimeId = it.tradeTimeId
            baseStock.symbolFlag = it.symbolFlag
            StockDetailActivity.start(context, baseStock)
            SearchUtil.addSearchHistory(context, baseStock, getHistoryCacheKey())
            // GlobalSearchActivity implements nextStep as a no-op, so there this call has no
            // effect.
            mTellParentCallback?.nextStep(0, "click")
        }
    }

    override fun hasStockMark(): Boolean {
        return true
    }

    override fun needShowExpandLayout(): Boolean {
        return true
    }

}
