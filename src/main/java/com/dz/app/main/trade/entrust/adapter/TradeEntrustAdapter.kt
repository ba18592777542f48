/*
 * Binds trade order records into RecyclerView rows, showing the buy/sell side, a status colour, a
 * market tag, prices, quantities and the order date and time. Tapping a row records its order
 * number as the single expanded row and passes the position to the host listener. On the next
 * bind, only the row whose order number matches shows its action menu. When fund trading is
 * disabled, fund rows show a toast instead of expanding. Each menu button forwards a fixed index,
 * the position and the item to the same listener, and resetSelectId clears the expanded row.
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
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.util.CommonUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

/**
 * 交易委托记录适配器
 */
class TradeEntrustAdapter(
    context: Context?,
    dataList: MutableList<TradeEntrustItem>?
) : AbsRecyclerViewAdapter<TradeEntrustItem, SimpleViewHolder>(context, dataList) {

    /**
     * Host callback for row taps and for taps on the buttons of the expanded menu.
     */
    interface ItemOnClickListener {
        fun onItemClick(position: Int)

        /**
         * menuIndex is fixed at bind time: 0 for the valid view, 1 for modify, 2 for cancel, 3 for
         * detail and 4 for quote.
         */
        fun onMenuItemClick(
            menuIndex: Int,
            position: Int,
            data: TradeEntrustItem
        )
    }

    /**
     * Order number of the expanded row. Null or empty means no row is expanded. Binding compares
     * it with item.orderNo, so items that share an order number all expand together.
     */
    private var expandItemId: String? = null
    private var listener: ItemOnClickListener? = null
    /**
     * Set to the last parent passed to onCreateViewHolderImpl.
     */
    private var mParent: ViewGroup? = null

    @Suppress("SpellCheckingInspection")
    private val dec = 3

    /**
     * 复位展开状态
     */
    fun resetSelectId() {
        // Only clears the id. Rows that are already bound keep their menu visible until they are
        // bound again.
        expandItemId = null
    }

    fun onRowClick(item: TradeEntrustItem, position: Int) {
        // Returns before the expanded id or the listener is touched, so a blocked fund row never
        // expands.
        if (!AppManager.isFundEnabled && Stocks.isFund(item.tradeMarket)) {
            CommonUtils.toastFitCenter(
                getContext(), getContext().getString(R.string.other_stock_trip_text)
            )
            return
        }
        // Overwrites any earlier id, so at most one order number is expanded. Tapping the same row
        // again keeps it expanded.
        expandItemId = item.orderNo
        listener?.onItemClick(position)
    }

    /**
     * Same forwarding as the menu buttons in onBindViewHolderImpl, which call the listener
     * directly.
     */
    fun onMenuClick(menuIndex: Int, position: Int, item: TradeEntrustItem) {
        listener?.onMenuItemClick(menuIndex, position, item)
    }

    fun setOnItemClickListener(listener: ItemOnClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
        // A position with no item returns early, so the recycled row keeps the content of its
        // earlier binding.
        val item = getItem(position) ?: return
        val entrustOrderBSMark = holder.itemView.findViewById<ItemCardView>(R.id.entrustOrderBSMark)
        val entrustOrderMark = holder.itemView.findViewById<TextView>(R.id.entrustOrderMark)
        val entrustStockName = holder.itemView.findViewById<TextView>(R.id.entrustStockName)
        val entrustOrderTrade = holder.itemView.findViewById<ItemCardView>(R.id.entrustStockMark)
        val entrustStockCode = holder.itemView.findViewById<TextView>(R.id.entrustStockCode)
        val entrustOrderPrice = holder.itemView.findViewById<TextView>(R.id.entrustItemOrderPrice)
        val entrustBuyPrice = holder.itemView.findViewById<TextView>(R.id.entrustItemBuyPrice)
        val entrustOrderQuantity =
            holder.itemView.findViewById<TextView>(R.id.entrustItemOrderQuantity)
        val entrustStatus = holder.itemView.findViewById<TextView>(R.id.entrustItemDeal)
        val entrustTime = holder.itemView.findViewById<TextView>(R.id.entrustItemTime)
        val entrustDate = holder.itemView.findViewById<TextView>(R.id.entrustItemDate)
        val moreLayoutView = holder.itemView.findViewById<View>(R.id.itemMoreLayout)
        val entrustValidView = holder.itemView.findViewById<View>(R.id.trade_entrust_valid_id)
        val entrustModifyView = holder.itemView.findViewById<View>(R.id.trade_entrust_modify_id)
        val entrustCancelView = holder.itemView.findViewById<View>(R.id.trade_entrust_cancel_id)
        val entrustDetailView = holder.itemView.findViewById<View>(R.id.trade_entrust_detail_id)
        val entrustQuoteView = holder.itemView.findViewById<View>(R.id.trade_entrust_quote_id)
        val context = getContext()

        val textViews = arrayOf<TextView>(
            entrustStockName,
            entrustStockCode,
            entrustOrderPrice,
            entrustBuyPrice,
            entrustOrderQuantity,
            entrustStatus,
            entrustTime,
            entrustDate
        )
        // Applies the app font to the plain text fields only. The two card views and the status
        // mark keep their own fonts.
        GlobalConfig.setNewFonts(context, *textViews)

        // Only the exact value "B" counts as a buy. A null or any other value is styled as a sell.
        val isBuy =
            "B" == item.bs
        // Fund markets use fund-specific buy/sell labels, and other markets use the generic ones.
        val actionText = if (Stocks.isFund(item.tradeMarket)) {
            if (isBuy) R.string.fund_buy_text else R.string.fund_sell_text
        } else {
            if (isBuy) R.string.buy else R.string.sell
        }
        val actionBg = if (isBuy) R.drawable.bg_gradient_buy_btn
        else R.drawable.bg_gradient_sell_btn

        val actionColor = UIUtils.getColorByAttr(
            getContext(), if (isBuy)
                R.attr.trade_summary_item_buy_tx_color
            else R.attr.trade_summary_item_sell_tx_color
        )

        val status = item.status
        // Status 6 or 9 is shown in red and 8 in gold. Every other status uses the primary text
        // colour.
        val dealColor =
            if (status == 6 || status == 9) {
                UIUtils.getColorByAttr(
                    getContext(),
                    R.attr.color_red_70
                )
            } else if (status == 8) {
                UIUtils.getColorByAttr(
                    getContext(), R.attr.gold_main_color
                )
            } else UIUtils.getColorByAttr(
                getContext(), R.attr.text_first_color
            )

        entrustOrderBSMark.setText(UIUtils.getString(getContext(), actionText))
        entrustOrderBSMark.setTextColor(actionColor)
        entrustOrderBSMark.setBackgroundResource(actionBg)
        entrustOrderMark.text = item.statusDescription
        entrustOrderMark.setTextColor(dealColor)
        entrustStockName.text = item.stockName
        entrustStockCode.text = item.stockCode

        val tradeTypeMark = item.tradeMarket
        val mark = Stocks.getMarkStringByMarket(tradeTypeMark)
        val markColor = Stocks.getMarkColorByTradeType(getContext(), tradeTypeMark)
        // An empty or null market hides the tag. The mark and colour above are still computed in
        // that case but left unused.
        if (TextUtils.isEmpty(tradeTypeMark)) {
            entrustOrderTrade.visibility = View.GONE
        } else {
            entrustOrderTrade.visibility = View.VISIBLE
            entrustOrderTrade.setText(mark)
            entrustOrderTrade.setCardBackgroundColor(markColor)
            entrustOrderTrade.setTextColor(Stocks.getMarkTextColorByTradeType(getContext(), tradeTypeMark))
        }

        // Funds show a placeholder string instead of an order price. The average price below is
        // formatted for every market.
        val entrustPrice = if (Stocks.isFund(tradeTypeMark))
            getContext().getString(R.string.none2)
        else
            NumberUtils.formatMilliPrice(item.orderPrice.toString())

        val dealPrice = NumberUtils.formatMilliPrice(item.averagePrice.toString())
        entrustOrderPrice.text = entrustPrice
        entrustBuyPrice.text = dealPrice

        // Fund quantities use the fund-share format, and other markets use formatMicrometerNum.
        // The filled quantity below follows the same split.
        if (Stocks.isFund(item.tradeMarket)) {
            entrustOrderQuantity.text = NumberUtils.formatFundShare(item.qty.toString())
        } else {
            entrustOrderQuantity.text =
                NumberUtils.formatMicrometerNum(item.qty.toString())
        }

        if (Stocks.isFund(item.tradeMarket)) {
            entrustStatus.text = NumberUtils.formatFundShare(
                item.filledQty.toString()
            )
        } else {
            entrustStatus.text = NumberUtils.formatMicrometerNum(
                item.filledQty.toString()
            )
        }

        // Both fields are cleared first so a recycled row never keeps an old date or time when
        // orderTime is null or has no space.
        entrustTime.text = ""
        entrustDate.text = ""
        val orderTime = item.orderTime
        if (orderTime != null) {
            // The text before the first space becomes the date and the next part becomes the time,
            // so "D T" gives date "D" and time "T". Any further parts are ignored.
            val time = orderTime.split(" ")
            if (time.size > 1) {
                entrustTime.text = time[1]
                entrustDate.text = time[0]
            }
        }

        // Visibility is set in both branches because rows are recycled, and an earlier expanded
        // state must be undone.
        if (expandItemId != null && expandItemId!!.isNotEmpty() && expandItemId == item.orderNo) {
            moreLayoutView.visibility = View.VISIBLE
        } else {
            moreLayoutView.visibility = View.GONE
        }

        // 点击展开
        holder.itemView.setOnClickListener { onRowClick(item, position) }

        // Fund rows only offer cancel and detail. Here isCancel is parsed as an integer, so "01"
        // also counts, while other markets need exactly "1".
        if (Stocks.isFund(item.tradeMarket)) {
            entrustValidView.visibility = View.GONE
            entrustModifyView.visibility = View.GONE
            entrustQuoteView.visibility = View.GONE
            entrustCancelView.visibility = if (item.isCancel.toInt() == 1) View.VISIBLE else View.GONE
            entrustDetailView.visibility = View.VISIBLE
        } else {
            // The valid button appears when isActive is "0". Modify and cancel share the same
            // isCancel condition.
            entrustValidView.visibility = if (item.isActive == "0") View.VISIBLE else View.GONE
            entrustModifyView.visibility = if (item.isCancel == "1") View.VISIBLE else View.GONE
            entrustCancelView.visibility = if (item.isCancel == "1") View.VISIBLE else View.GONE
            entrustDetailView.visibility = View.VISIBLE
            entrustQuoteView.visibility = View.VISIBLE
        }
        // Each lambda captures the position and item from this bind and passes them to the
        // listener with the fixed index.
        entrustValidView.setOnClickListener { listener?.onMenuItemClick(0, position, item) }
        entrustModifyView.setOnClickListener { listener?.onMenuItemClick(1, position, item) }
        entrustCancelView.setOnClickListener { listener?.onMenuItemClick(2, position, item) }
        entrustDetailView.setOnClickListener { listener?.onMenuItemClick(3, position, item) }
        entrustQuoteView.setOnClickListener { listener?.onMenuItemClick(4, position, item) }
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        mParent = parent
        val inflater = LayoutInflater.from(getContext())
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.trade_entrust_item_layout, parent, false)
        return SimpleViewHolder(itemView, viewType)
    }

    /**
     * This list never asks the base adapter to load more rows.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

}
