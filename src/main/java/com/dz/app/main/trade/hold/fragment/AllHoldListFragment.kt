package com.dz.app.main.trade.hold.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.base.BaseHoldListAdapter
import com.dz.app.main.trade.hold.adapter.AllHoldAdapter
import com.dz.app.main.trade.hold.view.OtherHoldScrollRecycleView
import com.dz.app.main.trade.hold.view.PositionSort
import com.dz.app.main.trade.hold.view.SortKey
import com.dz.app.main.trade.hold.view.SortTitleHelper
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.NoDoubleClickListener
import com.velvono.app.AbsBaseFragment
import com.velvono.util.CommonUtils

/**
 * Holdings list for all markets. A tap routes each item by its market.
 */
class AllHoldListFragment : AbsBaseFragment() {

    /**
     * Scoped to the activity, so sort and menu-collapse state are shared with other fragments of
     * the same activity.
     */
    private val viewModel by lazy { obtainViewModel() }

    fun obtainViewModel(): TradeHomeViewModel = ViewModelProvider(requireActivity())[TradeHomeViewModel::class.java]
    private var recyclerview: OtherHoldScrollRecycleView? = null
    private var adapter: AllHoldAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.hold_other_layout
    }

    /**
     * Depends on recyclerview and adapter from initLayout. If either is null, header and
     * item-click setup are skipped without error.
     */
    override fun initData() {
        val headLayout = recyclerview?.eventLayout?.headLayout
        headLayout?.findViewById<View>(R.id.trade_hold_title5)?.visibility = View.GONE
        if (headLayout != null) {
            //持仓指定一个默认排序
            val defaultSort = PositionSort(SortKey.MARKET_VALUE, "DESC")
            SortTitleHelper(headLayout, defaultSort) { sortKey, type ->
                onSortSelected(sortKey, type)
            }

            //ViewModel 保存一份selection排序
            viewModel.initSortTitle(defaultSort, "AllHold")
        }
        headLayout?.findViewById<View>(R.id.titleRightIcon2)?.setOnClickListener(object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                WebActivity.startActivity(
                    context,
                    GlobalConfig.h5Object.getTitleClickLink(2),
                    ""
                )
            }
        })

        headLayout?.findViewById<View>(R.id.titleRightIcon4)?.setOnClickListener(
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    WebActivity.startActivity(
                        context,
                        GlobalConfig.h5Object.getTitleClickLink(4),
                        ""
                    )
                }
            })
        adapter?.setItemClickListener(object : BaseHoldListAdapter.ItemClickListener {
            override fun onItemClick(index: Int) {
                // Ignores indexes past the current data, for example after showData replaced the
                // list with a shorter one.
                if (adapter != null && adapter!!.data.size - 1 >= index) {
                    // Checks run in order: other markets, then the fund switch, then fund validity
                    // and the redeem switch. Each failure shows the same toast and stops.
                    if (Stocks.isOther(adapter!!.data[index]?.marketId)) {
                        val errorMsg = context?.getString(R.string.other_stock_trip_text)
                        CommonUtils.toastFitCenter(context, errorMsg)
                        return
                    }
                    if (Stocks.isFund(adapter!!.data[index]?.marketId)) {
                        if (!AppManager.isFundEnabled) {
                            val errorMsg = context?.getString(R.string.other_stock_trip_text)
                            CommonUtils.toastFitCenter(context, errorMsg)
                            return
                        }
                        if (!Stocks.isValidFund(adapter!!.data[index]?.isValidFund) || !AppManager.isFundRedeemEnabled) {
                            val errorMsg = context?.getString(R.string.other_stock_trip_text)
                            CommonUtils.toastFitCenter(context, errorMsg)
                            return
                        }
                        val fundCode = adapter!!.data[index]?.instrumentId
                        // Without an instrumentId nothing opens and no toast is shown.
                        if (fundCode.isNullOrEmpty()) return
                        val url = GlobalConfig.h5Object.getFundDetailsUrl(
                            "/trade.html#/position-info",
                            fundCode
                        )
                        WebActivity.startActivity(context, url)
                    } else {
                        StockDetailActivity.start(myActivity, adapter, index, null)
                    }
                }
            }
        })
        //持仓菜单收起时清除展开状态
        viewModel.isCollapsePositionMenu().observe(this, Observer<Boolean> {
            clearMenuOnCollapse(it)
        })
    }

    override fun initLayout(rootView: View?) {
        recyclerview = rootView?.findViewById<OtherHoldScrollRecycleView>(R.id.recyclerview)
        adapter = AllHoldAdapter()
        // The adapter is created even when the list view is missing. It is then simply left
        // unbound.
        recyclerview?.let { adapter!!.bindToRecyclerView(it) }
    }

    /**
     * Resets both the vertical list and the horizontal scroll layout to the left edge.
     */
    fun listScrollLeft() {
        recyclerview?.scrollTo(0, 0)
        recyclerview?.eventLayout?.scrollLayout?.scrollTo(0, 0)
    }

    /**
     * Replaces the adapter's list with this instance.
     */
    fun showData(data: MutableList<TradeHoldItem>?) {
        adapter?.setNewInstance(data)
    }

    private fun clearMenuOnCollapse(collapse: Boolean) {
        if (collapse) adapter?.clearExpandMenu()
    }

    /**
     * Stores the new sort under the same key as initData, then asks the ViewModel to collapse the
     * position menu.
     */
    fun onSortSelected(sortKey: SortKey, sortType: String) {
        viewModel.updateSortTitle(PositionSort(sortKey, sortType), "AllHold")
        viewModel.onPositionMenuCollapse()
    }
}
