/*
 * Builds the rows of a filled-trade history list inside a stock page from TradeDealHistoryItem
 * values. It uses the same row holder as the order list but hides the buy/sell badge, the sixth
 * column and the action panel. The fill time goes where the order status would be, the buy/sell
 * text goes in the fifth column and the trade amount is computed. Tapping a row opens the fill's
 * detail web page.
 */
package com.dz.app.main.market.fragment.page

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dz.app.R
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

class TradeHistoryInStockFragment : TradeEntrustHistoryInStockFragment<TradeDealHistoryItem>() {

    /**
     * Column headers come from the trade_history_titles array and require an attached fragment.
     */
    override val titles: Array<String> get() {
        return UIUtils.getStringArray(requireContext().resources, R.array.trade_history_titles)
    }

    override fun getRowView(parentView: ViewGroup, data: TradeDealHistoryItem, position: Int): View? {

        val view = LayoutInflater.from(context).inflate(R.layout.fragment_trade_history_in_stock, parentView, false)
        val holder = SimpleHolder(view)

        //买卖状态
        val bsText = if ("B" == data.bs) R.string.buy else R.string.sell
        //买卖状态文字颜色
        var bsTxColor = if ("B" == data.bs) R.attr.gold_main_color else R.attr.stock_details_history_sell_color
        bsTxColor = UIUtils.getColorByAttr(context, bsTxColor)
        //时间
        val dealTime = data.dealTime
        // The fill time is trimmed, and a null time passes through as null.
        val time = if (dealTime == null) null else dealTime.trim()
        // 商品标记
        val markStr = Stocks.getMarkString(data.smallMarket)
        val markColor = Stocks.getMarkColorBy(context, markStr)

        holder.bsStateView?.visibility = View.GONE//买卖状态
        holder.orderMarkView?.setText(time) // 成交时间
        holder.titleView?.setText(data.stockName)
        holder.codeView?.setText(data.stockCode)
        holder.stockMarkView?.visibility = if (TextUtils.isEmpty(markStr)) View.GONE else View.VISIBLE
        holder.stockMarkView?.setText(markStr)
        holder.stockMarkView?.setCardBackgroundColor(markColor)
        holder.stockMarkView?.setTextColor(Stocks.getMarkTextColor(context, markStr))

        //成交价格
        holder.col3View?.setText(QuoteUtils.getPrice(data.price ?: 0.0, dec))
        //成交数量
        holder.col4View?.setText(data.qty.toString())
        holder.col5View?.setText(UIUtils.getString(context, bsText)) //买卖状标志
        holder.col5View?.setTextColor(bsTxColor)
        //成交额
        holder.tradeAmount?.setText(
                QuoteUtils.
                        getPrice((data.price ?: 0.0) * (data.qty ?: 0.0), 2))
        // Fills have no order number column or actions, so these parts are hidden.
        holder.col6View?.visibility = View.GONE
        holder.row3Layout?.visibility = View.GONE

        // 点击查看详情
        holder.itemView?.setOnClickListener { onItemClick(data) }

        return view
    }

    fun onItemClick(data: TradeDealHistoryItem) {

        WebActivity.startActivity(context, getDetailUrl(data))

    }

    /**
     * Unlike the order detail, the query is added with "?" directly after the agree route, without
     * encoding.
     */
    private fun getDetailUrl(data: TradeDealHistoryItem): String {
        // 参数
        val params = "orderNo=" + data.orderNo + "&tradeMarket=" + data.tradeMarket
        return GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/history-detail/agree") + "?" + params
    }

}
