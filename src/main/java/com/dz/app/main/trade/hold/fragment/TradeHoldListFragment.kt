package com.dz.app.main.trade.hold.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.trade.base.BaseHoldListAdapter
import com.dz.app.main.trade.hold.adapter.TradeHoldAdapter
import com.dz.app.main.trade.hold.view.OtherHoldScrollRecycleView
import com.dz.app.main.trade.hold.view.PositionSort
import com.dz.app.main.trade.hold.view.SortKey
import com.dz.app.main.trade.hold.view.SortTitleHelper
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.NoDoubleClickListener
import com.velvono.app.AbsBaseFragment

class TradeHoldListFragment : AbsBaseFragment() {
    /**
     * Activity-scoped, so sort and menu-collapse state are shared with the sibling hold fragments.
     */
    private val viewModel: TradeHomeViewModel by lazy { createViewModel() }

    fun createViewModel(): TradeHomeViewModel {
        return ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
    }
    private var recyclerview: OtherHoldScrollRecycleView? = null
    private var adapter: TradeHoldAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.hold_other_layout
    }

    /** The sort header callback of initData, by name. */
    fun onSortChanged(sortKey: SortKey, sortType: String) {
        viewModel.updateSortTitle(PositionSort(sortKey, sortType), "Normal")
        viewModel.onPositionMenuCollapse()
    }

    override fun initData() {
        // Needs recyclerview from initLayout; without it the header, its sorting and its icon
        // links are skipped entirely.
        recyclerview?.eventLayout?.headLayout?.let {
            val sort = PositionSort(SortKey.MARKET_VALUE, "DESC")
            // Sorting reports under the fixed "Normal" category, then collapses any open row menu.
            SortTitleHelper(it, sort) { sortKey, sortType -> onSortChanged(sortKey, sortType) }
            // Registers the same market-value, descending default that the header shows at start.
            viewModel.initSortTitle(sort, "Normal")
            // Unlike OtherHoldFragment, which uses the same layout, this header keeps all title
            // columns and wires icons 2, 4 and 5 to their configured links.
            it.findViewById<View>(R.id.titleRightIcon2)?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    WebActivity.startActivity(
                        context,
                        GlobalConfig.h5Object.getTitleClickLink(2), ""
                    )
                }
            })
            it.findViewById<View>(R.id.titleRightIcon4)?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    WebActivity.startActivity(
                        context,
                        GlobalConfig.h5Object.getTitleClickLink(4), ""
                    )
                }
            })
            it.findViewById<View>(R.id.titleRightIcon5)?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    WebActivity.startActivity(
                        context,
                        GlobalConfig.h5Object.getTitleClickLink(5), ""
                    )
                }
            })
        }
        viewModel.apply {
            // Collapses expanded menus only when the flag is true.
            isCollapsePositionMenu().observe(this@TradeHoldListFragment) {
                if (it) {
                    adapter?.clearExpandMenu()
                }
            }
        }
    }

    override fun initLayout(view: View?) {
        recyclerview = view?.findViewById(R.id.recyclerview)
        adapter = TradeHoldAdapter()
        recyclerview?.let {
            adapter?.bindToRecyclerView(it)
        }
        // The index is a position in the adapter's current list. Passing the adapter lets the
        // detail page resolve that row, so the index must come from the same data the adapter
        // holds.
        adapter?.setItemClickListener(object : BaseHoldListAdapter.ItemClickListener {
            override fun onItemClick(index: Int) {
                StockDetailActivity.start(myActivity, adapter, index, null)
            }
        })
    }

    fun listScrollLeft() {
        recyclerview?.scrollTo(0, 0)
        recyclerview?.eventLayout?.scrollLayout?.scrollTo(0, 0)
    }

    fun showData(data: MutableList<TradeHoldItem>?) {
        adapter?.setNewInstance(data)
    }

}
