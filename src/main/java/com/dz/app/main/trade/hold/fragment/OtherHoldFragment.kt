package com.dz.app.main.trade.hold.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.trade.hold.adapter.OtherHoldAdapter
import com.dz.app.main.trade.hold.view.OtherHoldScrollRecycleView
import com.dz.app.main.trade.hold.view.PositionSort
import com.dz.app.main.trade.hold.view.SortKey
import com.dz.app.main.trade.hold.view.SortTitleHelper
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.NoDoubleClickListener
import com.velvono.app.AbsBaseFragment

class OtherHoldFragment : AbsBaseFragment() {
    /**
     * Shared with the other hold fragments through the activity scope.
     */
    private val viewModel: TradeHomeViewModel by lazy { createViewModel() }

    fun createViewModel(): TradeHomeViewModel {
        return ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
    }
    private var adapter: OtherHoldAdapter? = null
    override fun getLayoutResource(): Int {
        return R.layout.hold_other_layout
    }

    /** The sort header callback of initData, by name. */
    fun onSortChanged(sortKey: SortKey, sortType: String) {
        viewModel.updateSortTitle(
            PositionSort(sortKey, sortType),
            adapter?.type?.value ?: "Other"
        )
        viewModel.onPositionMenuCollapse()
    }

    override fun initData() {
        recyclerview?.eventLayout?.headLayout?.let {
            // Default order is market value, descending, matching the sort passed to
            // initSortTitle.
            val sort = PositionSort(SortKey.MARKET_VALUE, "DESC")
            SortTitleHelper(it, sort) { sortKey, sortType -> onSortChanged(sortKey, sortType) }
            viewModel.initSortTitle(sort, "Other")
            // This layout is the same one TradeHoldListFragment uses. Here the fifth title and the
            // trade-type selector are hidden.
            it.findViewById<View>(R.id.trade_hold_title5)?.visibility = View.GONE
            it.findViewById<View>(R.id.tradeTypeLayout)?.visibility = View.GONE
            // Header icon 2 opens link number 2 of the configured title links in a web page.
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
        }
        viewModel.apply {
            // Only a true value clears expanded row menus; false is ignored. The fragment is the
            // lifecycle owner, so updates stop when it is destroyed.
            isCollapsePositionMenu().observe(this@OtherHoldFragment) {
                if (it) {
                    adapter?.clearExpandMenu()
                }
            }
        }
    }

    private var recyclerview: OtherHoldScrollRecycleView? = null

    override fun initLayout(view: View?) {
        recyclerview = view?.findViewById(R.id.recyclerview)
        adapter = OtherHoldAdapter()
        recyclerview?.let {
            adapter?.bindToRecyclerView(it)
        }
    }

    fun listScrollLeft() {
        recyclerview?.scrollTo(0, 0)
        recyclerview?.eventLayout?.scrollLayout?.scrollTo(0, 0)
    }

    fun showData(data: MutableList<TradeHoldItem>?, type: String?) {
        adapter?.let {
            // The type is set before the new rows so they are shown with the matching type.
            it.setTradeType(type)
            it.setNewInstance(data)
        }
    }

}
