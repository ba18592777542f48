/*
 * Shows the current entrust orders in a RecyclerView under a header row of column titles, using a
 * stock layout or a fund layout, and lets the user expand a row into a menu to activate, modify,
 * withdraw, open details or open the stock detail page. Lists arrive through onUpdateDataList and
 * onUpdateEmptyList, where msg decides which adapter is used. Actions go to the activity-scoped
 * TradeHomeViewModel, and its entrustActive and withdrawResult LiveData feed the companion
 * handlers, which show toasts and notify the parent fragment. initData depends on initLayout
 * having set the views, the view model and the title arrays first; otherwise the headers and
 * observers are silently skipped. currencySelectedItem is the expanded-row state shared by
 * setItemState and setRvItemNoSelected.
 */
package com.dz.app.main.trade.entrust.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.base.VBFragment
import com.dz.app.databinding.FragmentTradeEnstrustTodayDealBinding
import com.dz.app.entity.TradeEntrustActive
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.ChildOperationChangeListener
import com.dz.app.main.trade.bean.TradeTabMarketType
import com.dz.app.main.trade.entrust.adapter.FundEntrustAdapter
import com.dz.app.main.trade.entrust.adapter.TradeEntrustAdapter
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.dialog.CommonDialogV2
import com.dz.common.appendParams
import com.velvono.common.IUpdatable
import com.velvono.util.CommonUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class TradeEntrustFragment : VBFragment<FragmentTradeEnstrustTodayDealBinding>(),
    IUpdatable<TradeEntrustItem> {
    /**
     * Layout position of the row whose menu is expanded, or -1 when none is; setItemState and
     * setRvItemNoSelected read and reset it.
     */
    var currencySelectedItem: Int = -1

    /**
     * Entrust Fragment View
     */
    private var entrustTitleLayout: LinearLayout? = null
    private var fundTitleLayout: LinearLayout? = null
    /**
     * Header texts loaded in initLayout and turned into title views in initData; fundTitleArray is
     * the fund header counterpart.
     */
    private var titleArray: Array<String?>? = null
    private var fundTitleArray: Array<String?>? = null
    private var entrustDealEmptyLayout: TextView? = null
    private var entrustContentRv: RecyclerView? = null
    private var tradeEntrustAdapter: TradeEntrustAdapter? = null
    private var fundEntrustAdapter: FundEntrustAdapter? = null

    /**
     * 是否正在改单
     */
    private var isGoingModification: Boolean = false
    private var dec: Int = 3

    /**
     * The same list instance is handed to TradeEntrustAdapter and refilled in place by
     * onUpdateDataList, so adapter positions and startStockDetailsPage indexes refer to the same
     * items.
     */
    private var entrustList: MutableList<TradeEntrustItem>? = mutableListOf()
    /**
     * Scoped to the activity, so this fragment shares the model and its LiveData with the other
     * fragments of that activity.
     */
    private var listModel: TradeHomeViewModel? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_trade_enstrust_today_deal
    }

    /**
     * Rebuilds both header rows from scratch, installs the stock adapter and subscribes to the
     * view model results; removeAllViews keeps a second call from duplicating titles.
     */
    override fun initData() {
        titleArray?.let {
            entrustTitleLayout?.removeAllViews()
            for (i in it.indices) {
                entrustTitleLayout?.addView(getTitleView(it[i], i, false))
            }
        }
        fundTitleArray?.let {
            fundTitleLayout?.removeAllViews()
            for (i in it.indices) {
                fundTitleLayout?.addView(getTitleView(it[i], i, true))
            }
        }
        initRecycleView()

        // The fragment is the lifecycle owner, so these observers stop when it is destroyed; the
        // handlers get the fragment passed explicitly because they live in the companion object.
        listModel?.entrustActive?.observe(this) {
            handleEntrustActive(this, it)
        }

        listModel?.withdrawResult?.observe(this) {
            handleWithdrawResult(this, it)
        }
    }

    override fun initLayout(layoutView: View?) {
        listModel = ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
        entrustTitleLayout = layoutView?.findViewById(R.id.entrustTodayDealTitleLayout)
        fundTitleLayout = layoutView?.findViewById(R.id.fundTitleLayout)
        entrustContentRv = layoutView?.findViewById(R.id.entrustTodayDealContentLayout)
        entrustDealEmptyLayout = layoutView?.findViewById(R.id.entrustDealEmptyLayout)
        // These two containers are toggled by onUpdateDataList and onUpdateEmptyList to switch
        // between the list and the empty state.
        contentLayout = binding?.contentLayout
        emptyLayout = binding?.emptyLayout
        titleArray = getTitles()
        fundTitleArray = getFundTitles()
    }


    /**
     * Collapses the expanded row; if that row is not on screen, only the index and the selection
     * ids in both adapters are reset.
     */
    fun setRvItemNoSelected() {
        val holder =
            entrustContentRv?.findViewHolderForLayoutPosition(currencySelectedItem)
        holder?.itemView?.findViewById<View>(R.id.itemMoreLayout)?.visibility = View.GONE
        currencySelectedItem = -1
        tradeEntrustAdapter?.resetSelectId()
        fundEntrustAdapter?.resetSelectId()
    }

    /**
     * FUND shows the fund header and hides the stock header; every other market type does the
     * reverse.
     */
    fun setTitleType(type: TradeTabMarketType) {
        if (TradeTabMarketType.FUND == type) {
            fundTitleLayout?.visibility = View.VISIBLE
            entrustTitleLayout?.visibility = View.GONE
        } else {
            fundTitleLayout?.visibility = View.GONE
            entrustTitleLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors the visibility hint into the base class flag isFragmentShown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentShown = isVisibleToUser
    }

    override fun getViewBinding(view: View?): FragmentTradeEnstrustTodayDealBinding {
        return FragmentTradeEnstrustTodayDealBinding.bind(view ?: requireView())
    }

    private fun getTitles(): Array<String?> {
        return UIUtils.getStringArray(context.resources, R.array.trade_home_entrust_titles)
    }

    private fun getFundTitles(): Array<String?> {
        return UIUtils.getStringArray(context.resources, R.array.fund_entrust_titles)
    }

    /**
     * Builds one header cell: columns 0 and 1 are only vertically centered, and later columns are
     * also end-aligned over numeric data. The width comes from the fund or stock width table, and
     * the left margin is the first-line padding for index 0 and the normal padding otherwise. For
     * example, stock index 3 gets the deal width, end alignment and normal padding.
     */
    private fun getTitleView(title: String?, index: Int, isFund: Boolean): View {
        val mView = TextView(context)
        mView.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_third_color))
        mView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        mView.text = if (title.isNullOrEmpty()) "" else title
        val isFirst = index == 0
        val isSecond = index == 1
        val gravity =
            if (isFirst || isSecond) Gravity.CENTER_VERTICAL else Gravity.CENTER_VERTICAL or GravityCompat.END
        mView.gravity = gravity
        val params =
            LinearLayout.LayoutParams(
                if (isFund) getFundSpecialWidth(index) else getSpecialWidth(index),
                getTitleHeight()
            )
        params.setMargins(
            if (isFirst) UIUtils.getDimen(context, R.dimen.trade_list_item_padding_first_line).toInt() else UIUtils.getDimen(
                context,
                R.dimen.trade_list_item_padding
            ).toInt(), 0, 0, 0
        )
        mView.layoutParams = params
        return mView
    }

    /**
     * Stock header widths for indexes 0 to 3; index 4 and any later index get the time width.
     */
    private fun getSpecialWidth(index: Int) = when (index) {
        0 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_state_width)
        1 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_title_width)
        2 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_price_width)
        3 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_deal_width)
        else -> UIUtils.getDimen(context, R.dimen.entrust_list_item_time_width)
    }.toInt()

    /**
     * The fund table has no deal column, so index 3 and later already use the time width.
     */
    private fun getFundSpecialWidth(index: Int) = when (index) {
        0 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_state_width)
        1 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_title_width)
        2 -> UIUtils.getDimen(context, R.dimen.entrust_list_item_price_width)
        else -> UIUtils.getDimen(context, R.dimen.entrust_list_item_time_width)
    }.toInt()

    private fun getTitleHeight(): Int {
        return UIUtils.getDimen(context, R.dimen.trade_list_item_title_height).toInt()
    }

    /**
     * Starts with the stock adapter over the empty shared list; onUpdateDataList swaps in a fund
     * adapter when a fund list arrives.
     */
    private fun initRecycleView() {
        entrustContentRv?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        tradeEntrustAdapter = TradeEntrustAdapter(context, entrustList)
        entrustContentRv?.adapter = tradeEntrustAdapter
        setItemOnClick()
    }

    /**
     * Index 2 is withdraw; any other index opens the fund purchase or redeem detail page.
     * isFundList picks which field names are read from the item.
     */
    private fun fundMenuItemClick(index: Int, data: TradeEntrustItem, isFundList: Boolean) {
        // 撤单
        if (index == 2) {
            showWithdrawDialog(data, isFundList)
        } else {
            WebActivity.startActivity(context, getFundDetailUrl(data, isFundList))
        }
    }

    /**
     * tabFlag 1 tells setItemState to notify the fund adapter when the previously expanded row is
     * off screen.
     */
    private fun setFundItemOnClick() {
        fundEntrustAdapter?.setOnItemClickListener(object :
            FundEntrustAdapter.ItemOnClickListener {
            override fun onItemClick(position: Int) {
                setItemState(position, 1)
            }

            override fun onMenuItemClick(index: Int, position: Int, data: TradeEntrustItem) {
                fundMenuItemClick(index, data, true)
            }

        })
    }

    /**
     * Stock list rows use tabFlag 2; the menu index decides the action, and fund items in this
     * list are routed through the fund handler.
     */
    private fun setItemOnClick() {
        tradeEntrustAdapter?.setOnItemClickListener(object : TradeEntrustAdapter.ItemOnClickListener {
            override fun onItemClick(position: Int) {
                setItemState(position, 2)
            }

            override fun onMenuItemClick(index: Int, position: Int, data: TradeEntrustItem) {
                // A fund order inside the stock list goes down the fund path with isFundList
                // false, so instrumentId and orderNo are used instead of instrumentID and orderId.
                if (Stocks.isFund(data.tradeMarket)) {
                    fundMenuItemClick(index, data, false)
                } else {
                    when (index) {
                        // 激活
                        0 -> {
                            sendEntrustActive(data.orderNo)
                        }
                        // 改单
                        1 -> {
                            isGoingModification = true
                            WebActivity.startActivity(context, getWithdrawUrl(data))
                        }
                        // 撤单
                        2 -> showWithdrawDialog(data)
                        // 委托详情
                        3 -> {
                            WebActivity.startActivity(context, getDetailUrl(data))
                        }
                        else -> {
                            // Any index outside 0 to 3 opens the stock detail pager over the whole
                            // list, starting at the tapped position.
                            startStockDetailsPage(position)
                        }
                    }
                }
            }
        })
    }

    /**
     * Fund orders are sent to the fund detail page; others get the entrust detail path with query
     * params, e.g. orderNo "7" and tradeMarket "M" give "orderNo=7&tradeMarket=M", which
     * appendParams adds to the H5 URL.
     */
    private fun getDetailUrl(data: TradeEntrustItem): String {
        if (Stocks.isFund(data.tradeMarket)) {
            return getFundDetailUrl(data, false)
        }
        val params = "orderNo=${data.orderNo}&tradeMarket=${data.tradeMarket}"
        return GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/history-detail/entrust").appendParams(params)
    }

    private fun getFundDetailUrl(data: TradeEntrustItem, isFundList: Boolean): String {
        // Buy orders ("1" or "B") open purchase-info and all others open redeem-info; the id pair
        // comes from fund-list fields or stock-list fields depending on isFundList.
        return if (isBuy(data.bs)) {
            GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/purchase-info",
                if (isFundList) data.instrumentID else data.instrumentId,
                if (isFundList) data.orderId else data.orderNo
            )
        } else {
            GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/redeem-info",
                if (isFundList) data.instrumentID else data.instrumentId,
                if (isFundList) data.orderId else data.orderNo
            )
        }
    }

    /**
     * Builds the H5 trade page URL for modifying an order, carrying market, smallMarket,
     * stockCode, orderNo and active=1.
     */
    private fun getWithdrawUrl(data: TradeEntrustItem): String {
        val market = data.tradeMarket
        val smallMarket = data.smallMarket
        val code = data.stockCode
        val orderNO = data.orderNo
        val params = "market=${market}&marketCode=${smallMarket}&code=${code}&orderNo=${orderNO}&active=1"
        return GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/trade").appendParams(params)
    }

    /**
     * Toggles the per-row menu in three cases. If currencySelectedItem is 2 and row 2 is tapped,
     * the menu is hidden and the index goes back to -1. If it is 2 and row 5 is tapped, row 2 is
     * hidden, row 5 is shown and the index becomes 5. If it is -1, the tapped row is shown and
     * becomes the selection.
     */
    private fun setItemState(position: Int, tabFlag: Int) {
        if (currencySelectedItem == position) {
            val holder =
                if (entrustContentRv == null) null else entrustContentRv?.findViewHolderForLayoutPosition(
                    currencySelectedItem
                )
            holder?.let {
                it.itemView.findViewById<View>(R.id.itemMoreLayout)?.visibility = View.GONE
            }
            currencySelectedItem = -1
        } else if (currencySelectedItem != -1) {
            var holder =
                entrustContentRv?.findViewHolderForLayoutPosition(
                    currencySelectedItem
                )
            holder?.let {
                it.itemView.findViewById<View>(R.id.itemMoreLayout)?.visibility = View.GONE
            } ?: if (tabFlag == 1) {
                fundEntrustAdapter?.notifyItemChanged(currencySelectedItem)
            } else {
                tradeEntrustAdapter?.notifyItemChanged(currencySelectedItem)
            }
            currencySelectedItem = position
            holder = entrustContentRv?.findViewHolderForLayoutPosition(
                currencySelectedItem
            )
            holder?.itemView?.findViewById<View>(R.id.itemMoreLayout)?.visibility = View.VISIBLE

        } else {
            val holder = entrustContentRv?.findViewHolderForLayoutPosition(
                position
            )
            currencySelectedItem = position
            holder?.itemView?.findViewById<View>(R.id.itemMoreLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the confirm dialog from either a fund-list item (orderId, fundName, isin, amount) or a
     * stock-list item (orderNo, stockName, stockCode, price, qty). The quantity row is hidden for
     * any fund order, and mId holds the id that a fund withdrawal will send.
     */
    private fun showWithdrawDialog(data: TradeEntrustItem, isFundList: Boolean = false) {
        val mView = LayoutInflater.from(context)
            .inflate(
                R.layout.dialog_withdraw_content_v2,
                binding?.entrustTodayDealContentLayout,
                false
            )
        val mStockName = mView.findViewById<TextView>(R.id.withdrawStockName)
        val mStockCode = mView.findViewById<TextView>(R.id.withdrawStockCode)
        val markBtn = mView.findViewById<ItemCardView>(R.id.mark_layout_id)
        val entrustPrice = mView.findViewById<TextView>(R.id.withdrawEntrustPrice)
        val withdrawEntrustNum = mView.findViewById<TextView>(R.id.withdrawEntrustNum)
        val withdrawTitle2 = mView.findViewById<TextView>(R.id.withdraw_title2_id)
        val withdrawTitle3 = mView.findViewById<TextView>(R.id.withdraw_title3_id)
        var mId: String?
        val tradeType = data.tradeMarket
        val textContent = Stocks.getMarkStringByMarket(tradeType)
        // The market badge appears only when tradeMarket is non-empty; fund-list items show their
        // currencyName in place of the market text.
        if (!TextUtils.isEmpty(tradeType)) {
            markBtn.setText(if (isFundList) data.currencyName else textContent)
            markBtn.visibility = View.VISIBLE
            markBtn.setCardBackgroundColor(
                Stocks.getMarkColorByTradeType(context, tradeType)
            )
            markBtn.setTextColor(Stocks.getMarkTextColorByTradeType(context, tradeType))
        } else {
            markBtn.visibility = View.GONE
        }
        // Same buy rule as isBuy: "1" or "B". Buys are formatted as money amounts and everything
        // else as fund shares.
        val isBuy = TextUtils.equals("1", data.bs) || TextUtils.equals("B", data.bs)
        if (isFundList) {
            mId = data.orderId
            mStockName.text = data.fundName
            mStockCode.text = data.isin
            entrustPrice.text =
                if (isBuy) NumberUtils.formatMilli(data.amount) else NumberUtils.formatFundShare(
                    data.amount
                )
        } else {
            mId = data.orderNo
            mStockName.text = data.stockName
            // A fund order in the stock list shows fundPrice for a buy and qty as shares for a
            // sell; the !! throws if the formatter returns null.
            val entrustPriceString = if (Stocks.isFund(data.tradeMarket)) {
                (if (isBuy) NumberUtils.formatMilli(data.fundPrice.toString()) else NumberUtils.formatFundShare(
                    data.qty.toString()
                ))!!
            } else {
                NumberUtils.formatMilliPrice(data.orderPrice.toString())!!
            }
            mStockCode.text = data.stockCode
            entrustPrice.text = entrustPriceString
            withdrawEntrustNum.text = NumberUtils.formatMicrometerNum(data.qty.toString())
        }
        if (isFundList || Stocks.isFund(tradeType)) {
            withdrawEntrustNum.visibility = View.GONE
            withdrawTitle3.visibility = View.GONE
            if (isBuy) {
                withdrawTitle2.text = context.getString(R.string.fund_buy_entrust_price)
            } else {
                withdrawTitle2.text = context.getString(R.string.fund_sell_entrust_price)
            }
        } else {
            withdrawEntrustNum.visibility = View.VISIBLE
            withdrawTitle3.visibility = View.VISIBLE
            withdrawTitle2.text =
                context.getString(R.string.stock_detail_trade_more_entrust_price)
        }
        CommonDialogV2.Builder(context)
            .setTitle(R.string.stock_detail_trade_more_withdraw_confirm)
            .setMargin(47)
            .setCommonView(mView)
            .setBackgroundRes(
                UIUtils.getDrawable(context, R.drawable.bg_round_third_12dp)
            )
            .setButtonType(1)
            .setButtonLayoutDrawableRes(
                R.drawable.bg_cancel_button_22dp,
                R.drawable.bg_login_btn
            )
            .setCancelButtonEnable(true)
            .setListener { dialog, which ->
                dialog.cancel()
                // Only the positive button sends a request. Funds withdraw by id, stocks send the
                // whole item, and the outcome comes back through withdrawResult.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (isFundList || Stocks.isFund(tradeType)) {
                        listModel?.fundEntrustWithdraw(mId)
                    } else {
                        withdraw(data)
                    }

                }
                dialog.cancel()
            }.show()
    }

    /**
     * Builds one BaseStock per entry, in list order, so mPosition points the detail pager at the
     * tapped order.
     */
    private fun startStockDetailsPage(mPosition: Int) {
        // 进入详情页
        val beans = mutableListOf<BaseStock>()
        entrustList?.forEach {
            beans += BaseStock(
                it.smallMarket,
                it.stockCode
            )
        }
        StockDetailActivity.start(context, Bundle(), beans, mPosition, null)
    }

    private fun withdraw(data: TradeEntrustItem) {
        listModel?.entrustWithdraw(data)
    }

    /**
     * A null orderNo sends nothing; a sent request answers through entrustActive and then
     * handleEntrustActive.
     */
    fun sendEntrustActive(orderNo: String?) {
        orderNo?.let {
            listModel?.queryEntrustActive(arrayOf(it))
        }
    }

    /**
     * Treats "1" or "B" as a buy and any other value as a sell.
     */
    fun isBuy(bs: String): Boolean {
        return "1" == bs || "B" == bs
    }

    companion object {
        /**
         * Shows a toast only when code is 0; other codes are ignored here.
         */
        fun handleEntrustActive(fragment: TradeEntrustFragment, data: TradeEntrustActive) {
            if (data.code == 0) {
                CommonUtils.toastFitCenter(
                    fragment.context,
                    fragment.getString(R.string.stock_detail_trade_more_order_sent)
                )
            }
        }

        /**
         * A non-zero code shows the server message or the failure text. Code 0 shows the message
         * or the success text and then calls onWithdrawalChanged on the parent if it implements
         * ChildOperationChangeListener.
         */
        fun handleWithdrawResult(fragment: TradeEntrustFragment, data: TradeEntrustActive) {
            if (data.code != 0) {
                CommonUtils.toastFitCenter(
                    fragment.context,
                    data.message
                        ?: UIUtils.getString(
                            fragment.context,
                            R.string.stock_detail_trade_more_withdraw_failed
                        )
                )
            } else {
                CommonUtils.toastFitCenter(
                    fragment.context,
                    data.message
                        ?: UIUtils.getString(
                            fragment.context,
                            R.string.stock_detail_trade_more_withdraw_success
                        )
                )
                (fragment.parentFragment as? ChildOperationChangeListener)?.onWithdrawalChanged()
            }
        }
    }

    /**
     * Runs on every resume but reports only when the modify flag is set, and then clears the flag
     * so one modification is reported once.
     */
    override fun onResume() {
        super.onResume()
        if (isGoingModification) {
            (parentFragment as? ChildOperationChangeListener)?.onEntrustModified()
        }
        isGoingModification = false
    }

    /**
     * Null data is ignored; any pending retry is dropped first, so only the newest list can be
     * applied later.
     */
    override fun onUpdateDataList(data: List<TradeEntrustItem>?, code: Int, msg: String?) {
        data ?: return
        pendingUpdate?.let { cancel(it) }
        contentLayout?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        // Data that arrives before the views are ready is retried after 500 ms with the same
        // arguments. It repeats until isInitDone is set, so the content and empty layouts are
        // switched before the list is shown. A newer list replaces a pending retry.
        if (!isInitDone) {
            pendingUpdate = Runnable { onUpdateDataList(data, code, msg) }
            post(
                pendingUpdate,
                500
            )
        } else {
            // msg doubles as the list type tag: it equals FUND.value for fund lists, and anything
            // else is a stock list.
            val isFundList = TradeTabMarketType.FUND.value == msg
            if (isFundList) {
                // The fund adapter is created only when another adapter is installed; update then
                // runs with the same data on creation as well.
                if (entrustContentRv?.adapter !is FundEntrustAdapter) {
                    fundEntrustAdapter = FundEntrustAdapter(context, data)
                    entrustContentRv?.adapter = fundEntrustAdapter
                    setFundItemOnClick()
                }
                fundEntrustAdapter?.update(data)
            } else {
                // Refilled in place, not replaced, because the stock adapter and
                // startStockDetailsPage hold this same list.
                entrustList?.clear()
                entrustList?.addAll(data)
                if (entrustContentRv?.adapter !is TradeEntrustAdapter) {
                    tradeEntrustAdapter = TradeEntrustAdapter(context, entrustList)
                    entrustContentRv?.adapter = tradeEntrustAdapter
                    setItemOnClick()
                } else {
                    tradeEntrustAdapter?.update(entrustList)
                }
            }
        }
    }

    private var emptyLayout: View? = null
    private var contentLayout: View? = null
    /**
     * The delayed retry posted by onUpdateDataList, kept so a newer list or an empty result can
     * cancel it.
     */
    private var pendingUpdate: Runnable? = null

    /**
     * Cancels a pending retry so stale data cannot later bring the list back, then clears the rows
     * and shows the empty layout.
     */
    override fun onUpdateEmptyList(msg: String?) {
        pendingUpdate?.let { cancel(it) }
        entrustContentRv?.removeAllViews()
        contentLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
    }

    override fun onUpdateError(code: Int, msg: String?) {
    }
}
