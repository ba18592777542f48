/*
 * Base class for holding-list adapters. It lets subclasses draw each row through bindView while it
 * manages a single expandable menu row and the click routing. convert binds the row data first and
 * then onBindExpandView, which shows or hides the row's expand layout and wires the row, name,
 * order and quote clicks. Only one row can be expanded at a time. showExpandPosition records it,
 * and each change redraws the affected rows through notifyItemChanged. Helper methods style the
 * market mark and the trade button for subclasses.
 */
package com.dz.app.main.trade.base

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.hold.view.HoldHeadLayout
import com.dz.app.main.trade.view.AHorizontalScrollView
import com.dz.app.main.trade.view.ALinkageAdapter
import com.dz.app.main.trade.view.ARecyclerView
import com.dz.app.main.trade.view.ScrollItemLayout
import com.velvono.util.LogUtils
import com.velvono.widget.ItemCardView
import com.dz.common.NoDoubleClickListener

abstract class BaseHoldListAdapter : ALinkageAdapter<TradeHoldItem, BaseViewHolder>(R.layout.hold_other_list_layout, null) {

    var listener: ItemClickListener? = null
    /**
     * Adapter index of the only expanded row, or -1 when no row is expanded.
     */
    private var showExpandPosition = -1

    /**
     * After the normal binding, if the linked animation view is an AHorizontalScrollView whose
     * first child is a HoldHeadLayout, that header's child views are initialised.
     */
    override fun bindToRecyclerView(recyclerView: ARecyclerView) {
        super.bindToRecyclerView(recyclerView)
        val animationView = recyclerView.animationView
        if (animationView is AHorizontalScrollView && animationView.childCount > 0) {
            val headView = animationView.getChildAt(0)
            if (headView is HoldHeadLayout) {
                headView.initChildViews()
            }
        }

    }

    abstract fun bindView(holder: BaseViewHolder, item: TradeHoldItem?)

    /**
     * The field is reset before the notify so the rebound row reads -1 and hides its menu.
     */
    fun clearExpandMenu() {
        if (showExpandPosition != -1) {
            val pos = showExpandPosition
            showExpandPosition = -1
            notifyItemChanged(pos)
        }
    }

    /**
     * Any exception from either bind step is caught and only logged. A faulty row stays partly
     * bound instead of crashing the list.
     */
    override fun convert(holder: BaseViewHolder, item: TradeHoldItem) {
        try {
            bindView(holder, item)
            onBindExpandView(holder, item)
        } catch (e: Exception) {
            LogUtils.DEBUG.w("convert: ", "数据加载失败")
        }

    }

    /**
     * 点击item点击扩展按钮
     *
     * @param item
     * @param expandView
     */
    open fun clickItem(holder: BaseViewHolder, position: Int, expandView: View, item: TradeHoldItem? = null) {
        if (position == -1 || position >= data.size) {
            //如果越界就不执行
            return
        }
        // Examples: with row 3 expanded, a click on 3 collapses it. With no row expanded, a click
        // on 5 expands 5. With row 3 expanded, a click on 5 sets the field to 5, then redraws 3,
        // which closes, and 5, which opens. The field is always updated before notifying so the
        // rebinds see the new state.
        when (showExpandPosition) {
            position -> {
                showExpandPosition = -1
                notifyItemChanged(position)
            }
            -1 -> {
                showExpandPosition = position
                notifyItemChanged(position)
            }
            else -> {
                val lastPosition = showExpandPosition
                showExpandPosition = position
                notifyItemChanged(lastPosition)
                notifyItemChanged(position)
            }
        }
    }

    fun onBindExpandView(holder: BaseViewHolder, item: TradeHoldItem?) {
        // The position is captured at bind time, and every listener below uses this captured
        // value.
        val position = holder.bindingAdapterPosition
        // The position != -1 test keeps an unbound holder from matching the "none expanded"
        // marker.
        val isExpand: Boolean = (showExpandPosition == position) && (position != -1)
        // Only a ScrollItemLayout row has an expand layout. For other rows the row click does
        // nothing.
        val expandView = (holder.itemView as? ScrollItemLayout)?.expandLayout
        expandView?.visibility = if (isExpand) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (position == -1 || expandView == null) {
                    return
                }
                clickItem(holder, position, expandView, item)
            }
        })
        holder.getView<View>(R.id.holdLeftLayout)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (position == -1) {
                    return
                }
                onNameCodeClick(position)
            }
        })
        val orderBtn = holder.getView<View>(R.id.tv_position_to_order)
        val quoteBtn = holder.getView<View>(R.id.tv_position_to_quote)
        // The order button acts only with a non-null item and passes it to toOrder.
        orderBtn?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (item != null) {
                    toOrder(item)
                }
            }
        })
        // The quote button reports the row through the same listener that the default name click
        // uses.
        quoteBtn?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (position == -1) {
                    return
                }
                listener?.onItemClick(position)
            }
        })
    }

    /**
     * Does nothing by default. Subclasses override it to open ordering for the item.
     */
    open fun toOrder(item: TradeHoldItem) {}

    /**
     * 点击持仓  中代码名称
     */
    open fun onNameCodeClick(position: Int) {
        listener?.onItemClick(position)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * A null or empty market hides the mark. Otherwise the text, text colour and card colour all
     * come from Stocks for that market.
     */
    fun setMarkData(market: String?, markLayout: ItemCardView) {
        if (TextUtils.isEmpty(market)) {
            markLayout.visibility = View.GONE
        } else {
            markLayout.visibility = View.VISIBLE
            markLayout.setText(Stocks.getMarkStringByMarket(market))
            markLayout.setTextColor(
                Stocks.getMarkTextColorByTradeType(
                    context,
                    market
                )
            )
            markLayout.setCardBackgroundColor(
                Stocks.getMarkColorByTradeType(
                    context,
                    market
                )
            )
        }
    }

    /**
     * Hidden for "other" markets. Funds get the fund-sell text and are shown only when isValidFund
     * passes. Every other market shows the trade text.
     */
    fun setTradeBtn(item: TradeHoldItem, tradeType: TextView) {
        if (Stocks.isOther(item.marketId)) {
            tradeType.visibility = View.GONE
        } else {
            if (Stocks.isFund(item.marketId)) {
                if (Stocks.isValidFund(item.isValidFund)) {
                    tradeType.visibility = View.VISIBLE
                } else {
                    tradeType.visibility = View.GONE
                }
                tradeType.text = context.getString(R.string.fund_sell_text)
            } else {
                tradeType.visibility = View.VISIBLE
                tradeType.text = context.getString(R.string.nav_menu_trade)
            }
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    interface ItemClickListener {
        fun onItemClick(index: Int)
    }
}
