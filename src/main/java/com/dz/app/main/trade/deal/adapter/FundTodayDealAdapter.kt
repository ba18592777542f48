/*
 * Binds today's fund deals into rows of the shared today-deal layout and opens a web detail page
 * when a row is tapped. Each bind hides the date and amount columns and shows the time, the name
 * and code, a currency badge, the price, the share count and a buy or sell label. All buy or sell
 * choices depend only on whether bs equals "B". A tap builds the detail link with getDetailUrl and
 * hands it to WebActivity. canLoadMore returns false, so the list is never paged.
 */
package com.dz.app.main.trade.deal.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dz.app.R
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.bean.TradeMarketType
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

/**
 * 基金今日成交
 */
class FundTodayDealAdapter(context: Context?, dataList: List<TradeDealHistoryItem>?) :
    AbsRecyclerViewAdapter<TradeDealHistoryItem, SimpleViewHolder>(context, dataList) {
    private var mParent: ViewGroup? = null

    private val decTwo = 2

    private val decFour = 4

    /**
     * 获取对应的Detail 详情，跳转地址
     */
    private fun getDetailUrl(data: TradeDealHistoryItem): String {
        // Only an exact "B" counts as a purchase; any other bs value, null included, goes to the
        // redeem-info page. Both branches key the page by orderGroupID, not orderNo.
        return if ("B" == data.bs) {
            GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/purchase-info",
                data.instrumentId,
                data.orderGroupID
            )
        } else {
            GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/redeem-info", data.instrumentId,
                data.orderGroupID
            )
        }
    }


    override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
        // If getItem yields null, the row is left unbound and keeps whatever its recycled view
        // last showed.
        val data = getItem(position) ?: return

        val todayDealItemTime = holder.itemView.findViewById<TextView>(R.id.todayDealItemTime)
        val todayDealItemDate = holder.itemView.findViewById<TextView>(R.id.todayDealItemDate)
        // Fund rows never show the date column, so it is hidden on every bind.
        todayDealItemDate.visibility = View.GONE
        val todayDealStockName = holder.itemView.findViewById<TextView>(R.id.todayDealStockName)
        val todayDealStockMark = holder.itemView.findViewById<ItemCardView>(R.id.todayDealStockMark)
        val todayDealStockCode = holder.itemView.findViewById<TextView>(R.id.todayDealStockCode)
        val todayDealItemDealPrice =
            holder.itemView.findViewById<TextView>(R.id.todayDealItemDealPrice)
        val todayDealItemDealNum = holder.itemView.findViewById<TextView>(R.id.todayDealItemDealNum)
        val todayDealItemOrderType =
            holder.itemView.findViewById<TextView>(R.id.todayDealItemOrderType)
        val todayDealItemAmount = holder.itemView.findViewById<TextView>(R.id.todayDealItemAmount)
        GlobalConfig.setNewFonts(
            context,
            todayDealItemTime,
            todayDealStockName,
            todayDealStockCode,
            todayDealItemDealNum,
            todayDealItemDealPrice,
            todayDealItemAmount
        )
        // bs picks three things together: the label text, the gradient background and the text
        // colour attribute, so a "B" row gets the fund buy string, the buy gradient and the buy
        // colour.
        var bsTxId =
            if ("B" == data.bs) {
                R.string.fund_buy_text
            } else {
                R.string.fund_sell_text
            }
        val bsBgId =
            if (data.bs == "B") {
                R.drawable.bg_gradient_buy_btn
            } else {
                R.drawable.bg_gradient_sell_btn
            }
        val bsTxColor =
            if (data.bs == "B") {
                R.attr.trade_summary_item_buy_tx_color
            } else {
                R.attr.trade_summary_item_sell_tx_color
            }
        val dealTxColor = UIUtils.getColorByAttr(context, bsTxColor)
        val tradeTime = data.tradeTime
        // The time is cleared first because view holders are recycled and a null tradeTime would
        // otherwise leave the previous row's time. Only the text before the first space is shown,
        // so "09:30 x" displays "09:30".
        todayDealItemTime.text = ""
        tradeTime?.let {
            val splitList = it.split(" ")
            splitList.let {
                if (it.isNotEmpty()) {
                    //时间
                    todayDealItemTime.text = it[0]
                }
            }
        }
        //股票名称&代码
        todayDealStockName.text = data.stockName
        todayDealStockCode.text = data.stockCode
        //货币标识
        val currency = data.currency
        // The badge shows the currency code. Its colours always come from the FUND market type,
        // whatever market the item belongs to.
        if (TextUtils.isEmpty(data.currency)) {
            todayDealStockMark.visibility = View.GONE
        } else {
            todayDealStockMark.visibility = View.VISIBLE
            todayDealStockMark.setText(currency)
            val tradeMarket = TradeMarketType.FUND
            todayDealStockMark.setTextColor(
                Stocks.getMarkTextColorByTradeType(
                    context, tradeMarket.value
                )
            )
            todayDealStockMark.setCardBackgroundColor(
                Stocks.getMarkColorByTradeType(
                    this.context, tradeMarket.value
                )
            )
        }
        // A null price becomes the text "null" before it reaches formatMilliPrice.
        val price = data.price
        //成交均价
        todayDealItemDealPrice.text = NumberUtils.formatMilliPrice(price.toString())

        // The quantity is formatted as a fund share count, not as a stock quantity.
        val qty = data.qty
        //成交份额
        todayDealItemDealNum.text = NumberUtils.formatFundShare(qty.toString())

        //设置买卖类型
        todayDealItemOrderType.text = UIUtils.getString(context, bsTxId)
        todayDealItemOrderType.setTextColor(dealTxColor)
        todayDealItemOrderType.setBackgroundResource(bsBgId)
        //隐藏成交金额
        todayDealItemAmount.visibility = View.GONE

        //设置点击事件跳转详情
        holder.itemView.setOnClickListener {
            onItemClick(data, it)
        }
    }

    fun onItemClick(data: TradeDealHistoryItem, view: View?) {
        WebActivity.startActivity(context, getDetailUrl(data))
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        this.mParent = parent

        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the RecyclerView attaches the item view itself; parent is
        // passed only so the layout parameters resolve.
        val itemView = inflater.inflate(R.layout.trade_today_deal_item_layout, parent, false)
        return SimpleViewHolder(itemView, viewType)

    }

    /**
     * The deal list is shown in full, so the adapter never asks for more pages.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

}
