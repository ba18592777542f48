/*
 * Shows today's filled orders in a RecyclerView under one of two header rows, one for regular
 * trades and one for funds. initLayout finds the views and loads both title arrays, then initData
 * builds header cells from those arrays and attaches a trade adapter over the empty dealList.
 * Results arrive through the IUpdatable callbacks: onUpdateDataList picks the fund or trade
 * adapter from msg, and onUpdateEmptyList switches to the empty view. setTitleType chooses the
 * visible header row, separately from the adapter choice.
 */
package com.dz.app.main.trade.deal.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.main.trade.bean.TradeTabMarketType
import com.dz.app.main.trade.deal.adapter.FundTodayDealAdapter
import com.dz.app.main.trade.deal.adapter.TradeTodayDealAdapter
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.velvono.common.IUpdatable
import com.velvono.util.UIUtils

//当天成交
class TradeTodayDealFragment : BaseFragment(), IUpdatable<TradeDealHistoryItem> {
    /**
     * Starts empty so the trade adapter made in initData has a non-null list; both places that
     * create a trade adapter pass this list, not the incoming data.
     */
    private var dealList: MutableList<TradeDealHistoryItem>? = ArrayList()

    private var todayDealTitleLayout: LinearLayout? = null
    private var entrustDealEmptyLayout: TextView? = null
    private var todayDealContentRv: RecyclerView? = null
    private var tradeTodayDealAdapter: TradeTodayDealAdapter? = null
    private var fundTitleLayout: LinearLayout? = null
    private var titleArray: Array<String>? = null
    private var fundTitleArray: Array<String>? = null
    private var fundDealAdapter: FundTodayDealAdapter? = null
    private var listModel: TradeHomeViewModel? = null
    private var contentLayout: View? = null
    private var emptyLayout: View? = null
    /**
     * Holds the delayed retry so a newer update or an empty result can cancel it before it runs.
     */
    private var pendingUpdate: Runnable? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_trade_enstrust_today_deal
    }

    /**
     * Uses context!!, so reading it while the fragment has no context throws; initLayout reads it
     * once and caches it in titleArray.
     */
    val titles: Array<String>
        get() = UIUtils.getStringArray(
            context!!.resources,
            R.array.trade_home_history_titles
        )

    private val fundTitles: Array<String>
        get() = UIUtils.getStringArray(
            context!!.resources,
            R.array.fund_history_titles
        )

    override fun initData() {
        // Headers are built only if initLayout has already filled the arrays; old cells are
        // removed first, so running initData again does not duplicate them.
        titleArray?.run {
            todayDealTitleLayout?.removeAllViews()
            for (i in indices) {
                val titleView = getTitleView(titleArray!![i],i)
                todayDealTitleLayout?.addView(titleView)
            }
        }

        fundTitleArray?.run {
            fundTitleLayout?.removeAllViews()
            for (i in indices) {
                val titleView = getTitleView(fundTitleArray!![i],i)
                fundTitleLayout?.addView(titleView)
            }
        }

        todayDealContentRv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        tradeTodayDealAdapter = TradeTodayDealAdapter(context, dealList)
        todayDealContentRv?.adapter = tradeTodayDealAdapter
    }

    //按列位置获取标题宽度
    private fun getSpecialWidth(position: Int): Int {
        // Columns 2 and 3 share the price width; any column from 4 up falls back to
        // type_item_time_width.
        return when (position) {
            0 -> UIUtils.getDimen(
                context,
                R.dimen.entrust_list_item_time_width
            ).toInt()
            1 -> UIUtils.getDimen(
                context,
                R.dimen.entrust_list_item_title_width
            ).toInt()
            2 -> UIUtils.getDimen(
                context,
                R.dimen.today_deal_list_item_price_width
            ).toInt()
            3 -> UIUtils.getDimen(
                context,
                R.dimen.today_deal_list_item_price_width
            ).toInt()
            else -> UIUtils.getDimen(context, R.dimen.type_item_time_width).toInt()
        }
    }


    private fun getTitleHeight(): Int {
        return UIUtils.getDimen(context, R.dimen.trade_list_item_title_height).toInt()
    }

    /**
     * A null or empty title still yields a blank cell, so the later columns keep their positions.
     */
    private fun getTitleView(title: String?, position: Int): View {
        val titleView = TextView(context)
        titleView.setTextColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.text_third_color
            )
        )
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
        titleView.text = if (title == null || title.isEmpty()) "" else title
        val isFirst = if (position == 0) true else false
        // Columns 0 and 1 keep start alignment; from column 2 on the gravity is CENTER_VERTICAL or
        // END, so those titles sit at the right edge.
        val isFourthGravityRight = position == 0 || position == 1
        titleView.gravity = if (isFourthGravityRight) Gravity.CENTER_VERTICAL else Gravity.CENTER_VERTICAL or Gravity.END
        val params = LinearLayout.LayoutParams(getSpecialWidth(position),getTitleHeight())
        // Only column 0 gets the first-line padding as its left margin; the others get the regular
        // item padding, and the other margins stay zero.
        params.setMargins(if (isFirst) UIUtils.getDimen(
            context,
            R.dimen.trade_list_item_padding_first_line
        ).toInt() else UIUtils.getDimen(context, R.dimen.trade_list_item_padding).toInt(),0,0,0)
        titleView.layoutParams = params
        return titleView
    }

    override fun initLayout(view: View?) {
        // Scoped to the activity, so fragments of the same activity share one TradeHomeViewModel
        // instance.
        listModel = ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
        todayDealTitleLayout = view?.findViewById(R.id.entrustTodayDealTitleLayout)
        todayDealContentRv = view?.findViewById(R.id.entrustTodayDealContentLayout)
        fundTitleLayout = view?.findViewById(R.id.fundTitleLayout)
        entrustDealEmptyLayout = view?.findViewById(R.id.entrustDealEmptyLayout)
        contentLayout = view?.findViewById(R.id.contentLayout)
        emptyLayout = view?.findViewById(R.id.emptyLayout)
        titleArray = titles
        fundTitleArray = fundTitles
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentShown = isVisibleToUser
    }

    override fun onUpdateDataList(list: List<TradeDealHistoryItem>?, code: Int, msg: String?) {
        if (list == null) {
            return
        }

        pendingUpdate?.let { cancel(it) }
        contentLayout?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        if (!isInitDone) {
            // Before the views are ready, the same call is retried every 500 ms until isInitDone
            // is true. The content layout is already shown by then. A newer list replaces a
            // pending retry.
            pendingUpdate = Runnable { onUpdateDataList(list, code, msg) }
            post(pendingUpdate, 500)
        } else {
            // The market type arrives in msg: only a msg equal to the FUND value takes the fund
            // branch; any other msg, null included, takes the trade branch.
            val isFund: Boolean = (TradeTabMarketType.FUND.value == msg)
            if (isFund) {
                // The adapter is replaced only when its class differs, so repeated updates of one
                // kind reuse the adapter and just call update, while each switch between fund and
                // trade builds a new one.
                if (todayDealContentRv?.adapter !is FundTodayDealAdapter) {
                    fundDealAdapter = FundTodayDealAdapter(context, list)
                    todayDealContentRv?.adapter = fundDealAdapter
                }
                fundDealAdapter?.update(list)
            } else {
                if (todayDealContentRv?.adapter !is TradeTodayDealAdapter) {
                    tradeTodayDealAdapter = TradeTodayDealAdapter(context, dealList)
                    todayDealContentRv?.adapter = tradeTodayDealAdapter
                }
                tradeTodayDealAdapter?.update(list)
            }
        }
    }

    override fun onUpdateError(code: Int, msg: String?) {

    }

    override fun onUpdateEmptyList(msg: String?) {
        pendingUpdate?.let { cancel(it) }
        // Also cancels any queued retry, so a late retry cannot bring the content layout back over
        // the empty view.
        todayDealContentRv?.removeAllViews()
        contentLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE

    }

    /**
     * FUND shows the fund header and every other type shows the trade header; the list adapter is
     * still chosen from msg in onUpdateDataList.
     */
    fun setTitleType(type: TradeTabMarketType) {
        if (TradeTabMarketType.FUND == type) {
            fundTitleLayout?.visibility = View.VISIBLE
            todayDealTitleLayout?.visibility = View.GONE

        } else {
            fundTitleLayout?.visibility = View.GONE
            todayDealTitleLayout?.visibility = View.VISIBLE
        }
    }
}
