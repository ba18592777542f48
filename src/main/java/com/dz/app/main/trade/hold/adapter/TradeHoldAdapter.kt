/*
 * Binds a row of the tradable holdings list and opens the in-app trade page for it. bindView fills
 * every column from a TradeHoldItem, including floating profit, and formats quantities as fund
 * shares when the market is a fund. It wires the trade button to toOrder, which builds a query
 * string from the item and opens the resulting page in a WebActivity.
 */
package com.dz.app.main.trade.hold.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.base.BaseHoldListAdapter
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.dz.common.NoDoubleClickListener
import com.dz.common.appendParams
import com.velvono.util.NumberUtils
import com.velvono.widget.ItemCardView

class TradeHoldAdapter : BaseHoldListAdapter() {

     override fun bindView(holder: BaseViewHolder, item: TradeHoldItem?) {
        if(item==null) return
        val stockName = holder.getView<TextView>(R.id.stockName)
        val stockCode = holder.getView<TextView>(R.id.stockCode)
        val firstValue1 = holder.getView<TextView>(R.id.holdItemFirstValue1)
        val secondValue1 = holder.getView<TextView>(R.id.holdItemSecondValue1)
        val firstValue2 = holder.getView<TextView>(R.id.holdItemFirstValue2)
        val secondValue2 = holder.getView<TextView>(R.id.holdItemSecondValue2)
        val firstValue3 = holder.getView<TextView>(R.id.holdItemFirstValue3)
        val firstValue4 = holder.getView<TextView>(R.id.holdItemFirstValue4)
        val secondValue4 = holder.getView<TextView>(R.id.holdItemSecondValue4)
        val firstValue5 = holder.getView<TextView>(R.id.holdItemFirstValue5)
        val firstValue6 = holder.getView<TextView>(R.id.holdItemFirstValue6)
        val markLayout = holder.getView<ItemCardView>(R.id.markLayout)
        val tradeBtn = holder.getView<TextView>(R.id.holdTradeBtn)

        GlobalConfig.setNewFonts(context, stockCode, stockCode, firstValue1, secondValue1, firstValue2, secondValue2, firstValue3, firstValue4, secondValue4, firstValue5, firstValue6)

        stockName.text = item.stockName
        stockCode.text = item.stockCode

        val markId = item.marketId
        setMarkData(markId, markLayout)
        // Fund markets show holdings as shares through formatFundShare. Every other market uses
        // formatMicrometerNum, for both the total and the available quantity.
        if (Stocks.isFund(markId)) { //货币基金 用份额
            firstValue1.text = NumberUtils.formatFundShare(item.currentQty)  //持仓数量
            secondValue1.text = NumberUtils.formatFundShare(item.enableQty)  //可用数量
        } else {
            firstValue1.text = NumberUtils.formatMicrometerNum(item.currentQty)  //持仓数量
            secondValue1.text = NumberUtils.formatMicrometerNum(item.enableQty)  //可用数量
        }
        val currentPrice = NumberUtils.formatStockPrice(item.lastPrice.toString())
        val costPrice = NumberUtils.formatStockPrice(item.costPrice.toString())
        firstValue2.text = currentPrice          //现价
        secondValue2.text = costPrice       //成本价
        firstValue3.text = NumberUtils.formatMilli(item.marketValue.toString())    //市值
        val totalPL = item.totalPL
        firstValue4.text = NumberUtils.formatMilliIncome(totalPL.toString())       //盈亏金额
        // The total P/L amount and percent are both coloured from totalPL. Floating P/L gets its
        // own colour from floatingPL, so the two columns can show different signs.
        firstValue4.setTextColor(BUtils.getColor(context, totalPL))
        secondValue4.text = item.totalPLPercent     //盈亏百分比
        secondValue4.setTextColor(BUtils.getColor(context, totalPL, R.attr.text_third_color))
        firstValue5.text = NumberUtils.formatMilliIncome(item.floatingPL.toString())       //浮动盈亏
        firstValue5.setTextColor(BUtils.getColor(context, item.floatingPL))
        firstValue6.text = item.holdRatio       //仓位占比
        // Set on every bind so that a recycled row's button always orders the item the row now
        // shows, not the one it showed before.
        tradeBtn.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                toOrder(item)
            }
        })

    }

    /**
     * Opens the trade page for the item: getUrlBy resolves the path, and the query is appended to
     * it. For example, market M, small market S and code C give
     * market=M&marketCode=S&code=C&active=0&tradeActive=0.
     */
    override fun toOrder(item: TradeHoldItem) {
        val marketId = item.marketId
        val smallMarket = item.smallMarket
        val stockId = item.stockCode
        val tradeApi = "/trade.html#/trade/trade"
        // active and tradeActive are fixed at 0 for every order started from this list.
        val params = "market=$marketId&marketCode=$smallMarket&code=$stockId" + "&active=0"+"&tradeActive=0"
        val url = GlobalConfig.h5Object.getUrlBy(tradeApi)
        WebActivity.startActivity(context, url.appendParams(params), "")
    }
}
