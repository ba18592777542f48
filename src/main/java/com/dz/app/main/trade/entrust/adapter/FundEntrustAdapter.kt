/*
 * Binds fund orders into the entrust row layout and lets one row at a time show its action strip.
 * Tapping a row stores its orderId in expandItemId and notifies the listener; on bind, only the
 * row with a matching orderId shows moreLayout, so a change shows only once rows are rebound. The
 * cancel and detail buttons go to the same listener with menu indices 2 and 3, and resetSelectId
 * clears the stored id.
 */
package com.dz.app.main.trade.entrust.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dz.app.R
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.bean.TradeMarketType
import com.dz.app.manager.GlobalConfig
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class FundEntrustAdapter(context: Context?, dataList: List<TradeEntrustItem>?) : AbsRecyclerViewAdapter<TradeEntrustItem, SimpleViewHolder>(context,dataList) {

    /**
     * Null or empty means no row shows its action strip.
     */
    private var expandItemId: String? = null
    private var mParent: ViewGroup? = null
    private var listener: ItemOnClickListener? = null

    fun resetSelectId() {
        expandItemId = null
    }

    override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
        val data = getItem(position) ?: return
        val orderBSMarkView = holder.itemView.findViewById<ItemCardView>(R.id.entrustOrderBSMark)
        val orderMarkView = holder.itemView.findViewById<TextView>(R.id.entrustOrderMark)
        val fundNameView = holder.itemView.findViewById<TextView>(R.id.entrustStockName)
        val currencyNameView = holder.itemView.findViewById<ItemCardView>(R.id.entrustStockMark)
        val isinView = holder.itemView.findViewById<TextView>(R.id.entrustStockCode)
        val amountView = holder.itemView.findViewById<TextView>(R.id.entrustItemOrderPrice)
        val shareView = holder.itemView.findViewById<TextView>(R.id.entrustItemBuyPrice)
        val timeView = holder.itemView.findViewById<TextView>(R.id.entrustItemTime)
        val dateView = holder.itemView.findViewById<TextView>(R.id.entrustItemDate)

        val moreLayout = holder.itemView.findViewById<View>(R.id.itemMoreLayout)

        val firstLayout = holder.itemView.findViewById<View>(R.id.fourthLayout)
        // The fourth layout, the detail line, the validity view and both modify buttons are hidden
        // on every bind, so a reused view never shows them for a fund row.
        firstLayout.visibility = View.GONE

        val quantityValidView = holder.itemView.findViewById<View>(R.id.trade_entrust_valid_id)
        val overModifyBtn = holder.itemView.findViewById<View>(R.id.trade_entrust_modify_id)
        val overCancelBtn = holder.itemView.findViewById<View>(R.id.trade_entrust_cancel_id)
        val overDetailBtn = holder.itemView.findViewById<View>(R.id.trade_entrust_detail_id)
        val secondDetailBtn = holder.itemView.findViewById<View>(R.id.trade_entrust_detail_line)
        val secondModifyBtn = holder.itemView.findViewById<View>(R.id.trade_entrust_quote_id)

        secondDetailBtn.visibility = View.GONE

        GlobalConfig.setNewFonts(context, fundNameView, isinView, amountView, shareView, timeView, dateView)

        //订单买卖类型标记
        val bsMarkRes = if (data.bs == "1") R.drawable.bg_gradient_buy_btn else R.drawable.bg_gradient_sell_btn
        // Only bs "1" gets the buy background and text color; any other value, null included, gets
        // the sell style.
        val bsMarkTextColor = UIUtils.getColorByAttr(context, if (data.bs == "1") R.attr.trade_summary_item_buy_tx_color else R.attr.trade_summary_item_sell_tx_color)

        //订单状态
        when (data.status) {
            // Status 3 makes the status text red and status 4 makes it gold; any other status uses
            // the first text color.
            3 -> orderMarkView.setTextColor(UIUtils.getColorByAttr(context, R.attr.color_red_70))
            4 -> orderMarkView.setTextColor(UIUtils.getColorByAttr(context, R.attr.gold_main_color))
            else -> orderMarkView.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_first_color))
        }

        orderBSMarkView.setText(data.bsName)
        orderBSMarkView.setTextColor(bsMarkTextColor)
        orderBSMarkView.setBackgroundResource(bsMarkRes)

        orderMarkView.text = data.statusName

        fundNameView.text = data.fundName

        //基金交易代码
        isinView.text = data.isin

        if (TextUtils.isEmpty(data.currencyName)) {
            currencyNameView.visibility = View.GONE
        } else {
            currencyNameView.visibility = View.VISIBLE
            currencyNameView.setText(data.currencyName)
            //设置市场标记颜色
            val marketType = TradeMarketType.FUND
            // The tag colors come from the FUND market type for every row, whatever the currency.
            currencyNameView.setTextColor(Stocks.getMarkTextColorByTradeType(context, marketType.value))
            currencyNameView.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context, marketType.value))
        }

        //委托金额
        amountView.text = if (TextUtils.equals("1", data.bs)) NumberUtils.formatMilli(data.amount) else NumberUtils.formatFundShare(data.amount)
        //基金份额
        shareView.visibility = View.GONE

        // The part before the first space goes to the date view and the part after it goes to the
        // time view, so "D T" shows D and T; if there is no space or orderTime is null, both views
        // keep their current text.
        data.orderTime?.let {
            val timeStr = it.split(" ")
            if (timeStr.size > 1) {
                timeView.text = timeStr[1]
                dateView.text = timeStr[0]
            }
        }

        // The lambda keeps the position from this bind, while expansion is tracked by orderId.
        holder.itemView.setOnClickListener { onRowClick(position, data) }

        // Because an empty id never matches, every row is collapsed after resetSelectId; rows that
        // share an orderId expand together.
        if (expandItemId.isNullOrEmpty() || expandItemId != data.orderId) {
            moreLayout.visibility = View.GONE
        } else {
            moreLayout.visibility = View.VISIBLE
        }

        quantityValidView.visibility = View.GONE
        overModifyBtn.visibility = View.GONE
        secondModifyBtn.visibility = View.GONE

        // Cancel appears only when isCancel converts to 1; detail is always shown.
        overCancelBtn.visibility = if (data.isCancel.toInt() ==1) View.VISIBLE else View.GONE
        overDetailBtn.visibility = View.VISIBLE

        // set click action.
        overCancelBtn.setOnClickListener { listener?.onMenuItemClick(2, position, data) }
        // Menu index 2 means cancel and 3 means detail for the listener.
        overDetailBtn.setOnClickListener { listener?.onMenuItemClick(3, position, data) }
    }

    /**
     * The row is inflated without attaching to the parent, because the RecyclerView adds it
     * itself; mParent keeps the latest parent.
     */
    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        mParent = parent
        val itemView = LayoutInflater.from(context).inflate(R.layout.trade_entrust_item_layout, parent, false)
        return SimpleViewHolder(itemView, viewType)
    }

    override fun canLoadMore(): Boolean = false

    interface ItemOnClickListener {
        fun onItemClick(position: Int)
        fun onMenuItemClick(menuIndex: Int, position: Int, data: TradeEntrustItem)
    }

    fun setOnItemClickListener(listener: ItemOnClickListener?) {
        this.listener = listener
    }

    /**
     * The id is set before the listener runs, so a listener that refreshes the list sees the
     * tapped row expanded.
     */
    fun onRowClick(position: Int, data: TradeEntrustItem) {
        expandItemId = data.orderId
        listener?.onItemClick(position)
    }

    /**
     * Does nothing when no listener is set.
     */
    fun onMenuClick(menuIndex: Int, position: Int, data: TradeEntrustItem) {
        listener?.onMenuItemClick(menuIndex, position, data)
    }
}
