/*
 * Shows a list of holding rows, each with a name, a code, a market mark and a sideways-scrolling
 * strip of cells whose content a subclass fills in bindView. Every holder made in
 * onCreateViewHolder is kept in recyclerViewHolder, and each bind hooks the row's scroll view to
 * scrollTo. When one row scrolls, scrollTo moves every other kept row and the
 * OnTabScrollViewListener to the same x, then saves it in offsetX. Rows bound later start at that
 * saved offset, so all rows and the header stay lined up.
 */
package com.dz.app.main.trade.base

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.hold.listener.OnItemChildClickListener
import com.velvono.quote.list.SyncHorizontalScrollView
import com.velvono.util.LogUtils
import com.velvono.widget.ItemCardView

abstract class BaseListAdapter<G>(val context: Context) : RecyclerView.Adapter<BaseListAdapter<G>.ViewHolder>() {

    /**
     * Source rows; null or empty gives zero items and onBindViewHolder does nothing.
     */
    var data: List<TradeHoldItem>? = null
    private var onTabScrollViewListener: OnTabScrollViewListener? = null
    var itemChildClickListener: OnItemChildClickListener? = null
    // 用来记录已经滚动的位置
    var offsetX = 0
    /**
     * onCreateViewHolder adds each new holder here and nothing in this class removes one, so
     * scrollTo also reaches rows that are off screen or waiting to be reused.
     */
    val recyclerViewHolder: MutableList<ViewHolder> = ArrayList<ViewHolder>()
    abstract val rightListSize: Int

    //将新数据绑定到RecyclerView
    fun setAdapterData(data: List<TradeHoldItem>?) {
        // The list is only referenced, not copied, so later changes to it show up at the next
        // bind.
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnTabScrollViewListener(onTabScrollViewListener: OnTabScrollViewListener?) {
        this.onTabScrollViewListener = onTabScrollViewListener
    }

    //为标识赋值
    fun setMarkData(market: String?, markLayout: ItemCardView) {
        // A null or empty market hides the mark, so a reused row never shows a stale mark.
        if (TextUtils.isEmpty(market)) {
            markLayout.visibility = View.GONE
        } else {
            markLayout.visibility = View.VISIBLE
            markLayout.setText(Stocks.getMarkStringByMarket(market))
            markLayout.setTextColor(Stocks.getMarkTextColorByTradeType(context, market))
            markLayout.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context, market))
        }
    }

    //设置点击事件
    fun setOnItemChildClickListener(itemChildClickListener: OnItemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener
    }

    //处理列表项的点击事件
    fun handleChildClick(i: Int, v: View) {
        val listener = itemChildClickListener
        listener?.onChildItemClick(i)
    }

    //绑定每一行的数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The null and empty checks mean bindView is never called with no data, even if the layout
        // asks for a position.
        if (!data.isNullOrEmpty() && data != null) {
            //提取当前的数据并绑定
            val item = data!![position]
            // A new manager is built on every bind because a layout manager can belong to only one
            // RecyclerView at a time.
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            if (item != null) {
                //将一个水平滚动的列表绑定到这个视图中
                holder.recyclerView.setLayoutManager(layoutManager)
                //设置是否允许嵌套滚动
                holder.recyclerView.setNestedScrollingEnabled(false)
                // The subclass fills name, code, mark and cells after the inner list is set up.
                bindView(holder, item, position)
                //点击View后也会有反应
                holder.itemView.setOnClickListener { v -> handleChildClick(position, v) }
                //恢复已记录的横向偏移量
                if (offsetX != 0) holder.stockScrollView.scrollTo(offsetX, 0)

                //横向滚动时同步其他行
                holder.stockScrollView.setOnScrollChangeListener2 { scrollX, _, _, _ ->
                    scrollTo(holder, scrollX, 0)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Count comes straight from data, so a null list and an empty list both give 0.
        return if (data == null || data!!.isEmpty()) {
            0
        } else data!!.size
    }

    /**
     * Example: a row is dragged to x=120, so every other kept row gets scrollTo(120, 0), the
     * listener gets (120, scrollY) and offsetX becomes 120. Rows only ever move sideways; scrollY
     * goes only to the listener.
     */
    private fun scrollTo(helper: ViewHolder, scrollX: Int, scrollY: Int) {
        // 同步滚动其他行
        for (holder in recyclerViewHolder) {
            // The row that sent the scroll is already at scrollX and is skipped.
            if (holder !== helper) {
                if (holder != null) {
                    holder.stockScrollView?.scrollTo(scrollX, 0)
                }
                LogUtils.DEBUG.e("=================", "onBindViewHolder: scrollTo offsetX==" + offsetX + "-------position======" + holder?.adapterPosition + "------name=======" + holder?.stockName?.text)
            }
        }
        if (onTabScrollViewListener != null) {
            onTabScrollViewListener!!.scrollTo(scrollX, scrollY)
        }
        // Saved last, so onBindViewHolder can restore this offset on rows bound later.
        offsetX = scrollX
    }

    //创建一个新的ViewHolder对象
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_content_layout, parent, false)
        val viewHolder = ViewHolder(itemView)
        // Registering here lets scrollTo reach every row the adapter has created.
        recyclerViewHolder.add(viewHolder)
        return viewHolder
    }

    /**
     * Called only for non-null items, after the inner list has its horizontal layout manager.
     */
    abstract fun bindView(holder: ViewHolder, data: TradeHoldItem, position: Int)

    /**
     * Lets a header outside the list follow the rows' sideways scroll.
     */
    interface OnTabScrollViewListener {
        fun scrollTo(l: Int, t: Int)
    }

    //创建RecyclerView.ViewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //绑定所有的xml控件
        var holdMainLayout: View = itemView.findViewById(R.id.holdMainLayout)
        var stockName: TextView = itemView.findViewById(R.id.stockName)
        var markLayout: ItemCardView = itemView.findViewById(R.id.markLayout)
        var stockCode: TextView = itemView.findViewById(R.id.stockCode)
        /**
         * Its scroll listener is set on each bind and feeds scrollTo.
         */
        var stockScrollView: SyncHorizontalScrollView = itemView.findViewById(R.id.stockScrollView)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.stockRecyclerView)
    }
}
