/*
 * Fills the cells of one holding row, one cell per entry in itemWidth, each sized to that entry.
 * The subclass reads detailBeans in fillList and puts values and the trade button state into each
 * cell. A tap on a cell goes to ItemClickListener.onItemClick. A tap on the trade button goes to
 * onTradeBtnClick, but only when the DelayInterval allows it, so quick repeat taps are dropped.
 * clickTradeButtonInStock opens a web page when the user is logged in for trading and a link is
 * given; otherwise it starts the login flow.
 */
package com.dz.app.main.trade.base

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.login.LoginHelper
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.velvono.util.DelayInterval

abstract class BaseListItemAdapter(val context: Context) : RecyclerView.Adapter<BaseListItemAdapter.ItemViewHolder>() {

    /**
     * The single holding item that all cells of this row take their values from.
     */
    private var detailBeans: TradeHoldItem? = null
    /**
     * Sets both the cell count and each cell's width; position n uses itemWidth[n].
     */
    abstract val itemWidth: List<Int>

    val data: TradeHoldItem?
        get() = detailBeans

    /**
     * Shared by all cells of this adapter, so a tap on any trade button blocks trade taps in the
     * whole row for the interval.
     */
    private val mTradeInterval: DelayInterval = DelayInterval(1000)

    fun setDetailBeans(detailBeans: TradeHoldItem?) {
        this.detailBeans = detailBeans
        notifyDataSetChanged()
    }

    //处理不同位置的view点击事件
    fun handleItemClick(position: Int , view: View?) {
        // With no listener set, the tap is ignored.
        listener?.onItemClick(position)
    }

    //处理交易按钮点击事件，限制连续点击
    fun handleTradeBtnClick(position: Int, view: View?) {
        // beyond() decides whether this tap is forwarded or dropped.
        if (mTradeInterval.beyond()) {
            listener?.onTradeBtnClick(position)
        }
    }

    //设置交易按钮的显示状态
    fun setTradeBtnState(tradeType: TextView, isShow: Boolean) {
        tradeType.visibility = if (isShow) View.VISIBLE else View.GONE
        // The text is set on every call, so a reused cell never keeps the fund sell label.
        tradeType.text = context.getString(R.string.nav_menu_trade)
    }
    //设置基金卖出按钮的显示状态
    fun setFundTradeBtnState(tradeType: TextView, isShow: Boolean) {
        tradeType.visibility = if (isShow) View.VISIBLE else View.GONE
        // Same as setTradeBtnState but with the fund sell label.
        tradeType.text = context.getString(R.string.fund_sell_text)
    }

    //填充指定列的数据
    abstract fun fillList(holdItemFirstValue: TextView, holdItemSecondValue: TextView, tradeType: TextView, position: Int)
    /**
     * Shows or hides both values together so a cell never shows one without the other.
     */
    fun setViewVisibility(holdItemFirstValue: TextView, holdItemSecondValue: TextView, isShow: Boolean) {
        holdItemFirstValue.visibility = if (isShow) View.VISIBLE else View.GONE
        holdItemSecondValue.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private var listener: ItemClickListener? = null
    /**
     * Holds the helper made by the last login fallback in clickTradeButtonInStock.
     */
    var loginHelper: LoginHelper? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    //已登录交易且有链接时打开网页，否则走登录流程
    open fun clickTradeButtonInStock(url: String) {
        // A missing trade login or an empty link both go to login, and the link is passed to
        // LoginHelper.
        if (!TradeManager.isTradeLogin() || TextUtils.isEmpty(url)) {
            loginHelper = LoginHelper("", url, true)
            loginHelper!!.hasLoginEvent(context)
            return
        }
        WebActivity.startActivity(context, url, "")
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        //当前列的宽度
        val width: Int = itemWidth[position]
        //子view的宽度
        val layoutParams: ViewGroup.LayoutParams = holder.itemView.getLayoutParams()
        // Example: itemWidth = [200, 150] makes cell 1 exactly 150 wide; indexing is safe because
        // getItemCount equals itemWidth.size.
        layoutParams.width = width
        holder.itemView.setLayoutParams(layoutParams)
        //设置在特定位置显示什么数据，和父元素的数据相关
        fillList(holder.holdItemFirstValue, holder.holdItemSecondValue, holder.tradeType, position)
        //整项点击与交易按钮点击分别回调
        holder.itemView.setOnClickListener { v -> handleItemClick(position, v) }
        // The button has its own listener, so a tap on it goes to handleTradeBtnClick rather than
        // handleItemClick.
        holder.tradeType.setOnClickListener { v -> handleTradeBtnClick(position, v) }
    }

    override fun getItemCount(): Int {
        // One cell per width entry, whether or not detailBeans is set.
        return itemWidth.size
    }

    //点击事件的监听器，第一个是点击不同位置的Item，第二个是按下按钮
    interface ItemClickListener {
        fun onItemClick(index: Int)
        fun onTradeBtnClick(index: Int)
    }

    //新建一个ViewHolder，相当于有一个新的项，需要绑定
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.hold_list_item_layout, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val holdItemFirstValue: TextView
        val holdItemSecondValue: TextView
        val tradeType: TextView
        val holdItemLayout: View

        init {
            holdItemFirstValue = itemView.findViewById(R.id.holdItemFirstValue)
            holdItemSecondValue = itemView.findViewById(R.id.holdItemSecondValue)
            tradeType = itemView.findViewById(R.id.tradeType)
            holdItemLayout = itemView
            //设置字体
            val textViews = arrayOf(holdItemFirstValue, holdItemSecondValue)
            // Fonts are set once per holder when it is created, not on each bind.
            GlobalConfig.setNewFonts(context, *textViews)
        }
    }

}
