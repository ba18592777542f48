/*
 * Shows fund holdings in a list whose header sorts the rows, working through the
 * TradeHomeViewModel shared across the activity. initLayout finds the list view and binds a
 * FundHoldListAdapter to it. initData then attaches a SortTitleHelper to the list's header,
 * starting at fund market value descending, and registers that sort with the view model under
 * "Fund". Each header change comes back through onSortChanged. Rows arrive through showData, and
 * listScrollLeft returns the list to its starting scroll position.
 */
package com.dz.app.main.trade.hold.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.trade.hold.adapter.FundHoldListAdapter
import com.dz.app.main.trade.hold.view.OtherHoldScrollRecycleView
import com.dz.app.main.trade.hold.view.PositionSort
import com.dz.app.main.trade.hold.view.SortKey
import com.dz.app.main.trade.hold.view.SortTitleHelper
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.velvono.app.AbsBaseFragment

class FundHoldFragment : AbsBaseFragment() {

    /**
     * Built on first access from the activity's ViewModelProvider, so fragments of the same
     * activity get the same TradeHomeViewModel. Touching it before the fragment is attached makes
     * requireActivity throw.
     */
    private val viewModel: TradeHomeViewModel by lazy { createViewModel() }

    fun createViewModel(): TradeHomeViewModel {
        return ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
    }
    private var adapter: FundHoldListAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.hold_fund_layout
    }

    /** The sort header callback of initData, by name. */
    fun onSortChanged(sortKey: SortKey, sortType: String) {
        viewModel.updateSortTitle(PositionSort(sortKey, sortType), "Fund")
        viewModel.onPositionMenuCollapse()
    }

    override fun initData() {
        // This needs initLayout to have set recyclerview first. If the list view or its header is
        // null, no sort header is wired and nothing is registered with the view model.
        recyclerview?.eventLayout?.headLayout?.let {
            val sort = PositionSort(SortKey.FUND_MKT_VALUE, "DESC")
            SortTitleHelper(it, sort) { sortKey, sortType -> onSortChanged(sortKey, sortType) }
            viewModel.initSortTitle(sort, "Fund")
        }
    }

    private var recyclerview: OtherHoldScrollRecycleView? = null

    override fun initLayout(view: View?) {
        recyclerview = view?.findViewById(R.id.recyclerview)
        adapter = FundHoldListAdapter()
        recyclerview?.let {
            adapter?.bindToRecyclerView(it)
        }
    }

    fun listScrollLeft() {
        recyclerview?.scrollTo(0, 0)
        recyclerview?.eventLayout?.scrollLayout?.scrollTo(0, 0)
    }

    fun showData(data: MutableList<TradeHoldItem>?) {
        adapter?.setNewInstance(data)
    }
}
