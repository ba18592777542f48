/*
 * Binds one row of the holdings list for positions that cannot be traded from this screen, and
 * turns every tap on such a row into the same hint toast. bindView fills the name, code, market
 * label, quantity, price, value and profit columns from a TradeHoldItem. It hides the fifth column
 * and the trade button. It reads type on every bind to pick the label style, so a change made
 * through setTradeType applies only to rows bound after it.
 */
package com.dz.app.main.trade.hold.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.trade.base.BaseHoldListAdapter
import com.dz.app.main.trade.bean.TradeMarketType
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.dz.common.NoDoubleClickListener
import com.velvono.util.CommonUtils
import com.velvono.util.NumberUtils
import com.velvono.widget.ItemCardView

class OtherHoldAdapter : BaseHoldListAdapter() {
    /**
     * Chooses the label style in bindView: MORE shows the currency chip, and any other value falls
     * back to the inherited setMarkData. Defaults to MORE.
     */
    var type: TradeMarketType = TradeMarketType.MORE

    /**
     * Shows the item's currency as the label, coloured by market. A null or empty market hides the
     * label, so a recycled row never keeps a label from its previous item.
     */
    private fun setMarkMoreData(market : String? ,markLayout: ItemCardView ,item : TradeHoldItem) {
        if (TextUtils.isEmpty(market)) {
            markLayout.visibility=View.GONE
        } else {
            markLayout.visibility=View.VISIBLE
            markLayout.setText(item.currency)
            markLayout.setTextColor(Stocks.getMarkTextColorByTradeType(context,market))
            markLayout.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context,market))
        }
    }
    override fun bindView(holder: BaseViewHolder, item: TradeHoldItem?) {
        if (item == null) {
            return
        }
        val stockName = holder.getView<TextView>(R.id.stockName)
        val stockCode = holder.getView<TextView>(R.id.stockCode)
        val markLayout = holder.getView<ItemCardView>(R.id.markLayout)
        val firstValue1 = holder.getView<TextView>(R.id.holdItemFirstValue1)
        val secondValue1 = holder.getView<TextView>(R.id.holdItemSecondValue1)
        val firstValue2 = holder.getView<TextView>(R.id.holdItemFirstValue2)
        val secondValue2 = holder.getView<TextView>(R.id.holdItemSecondValue2)
        val firstValue3 = holder.getView<TextView>(R.id.holdItemFirstValue3)
        val firstValue4 = holder.getView<TextView>(R.id.holdItemFirstValue4)
        val secondValue4 = holder.getView<TextView>(R.id.holdItemSecondValue4)
        // The fifth column and the trade button are hidden on every bind, because these rows are
        // not tradable here.
        holder.getView<View>(R.id.holdItemLayout5).visibility = View.GONE
        val firstValue6 = holder.getView<TextView>(R.id.holdItemFirstValue6)
        holder.getView<View>(R.id.holdTradeBtn).visibility = View.GONE

        // Applies the app's number font to the code and each numeric field; stockName is not
        // passed.
        GlobalConfig.setNewFonts(
            context,
            stockCode,
            firstValue1,
            secondValue1,
            firstValue2,
            secondValue2,
            firstValue3,
            firstValue4,
            secondValue4,
            firstValue6
        )

        stockName.text = item.stockName
        stockCode.text = item.stockCode

        val markId = item.marketId
        if (type == TradeMarketType.MORE) {

            setMarkMoreData(markId,markLayout,item)
        } else {
            setMarkData(markId, markLayout)
        }


        firstValue1.text = NumberUtils.formatMicrometerNum(item.currentQty)  //数量
        secondValue1.text = NumberUtils.formatMicrometerNum(item.enableQty)  //可用数量

        val currentPrice = NumberUtils.formatStockPrice(item.lastPrice.toString())
        val costPrice = NumberUtils.formatStockPrice(item.costPrice.toString())
        firstValue2.text = currentPrice   //现价
        secondValue2.text = costPrice    //成本价

        firstValue3.text = NumberUtils.formatMilli(item.marketValue.toString()) //市值
        firstValue4.text = NumberUtils.formatMilliIncome(item.totalPL.toString()) //盈亏
        // Both colours are derived from totalPL. The percent colour uses the overload that also
        // takes text_third_color.
        val colorPl = BUtils.getColor(context, item.totalPL)
        val colorPer = BUtils.getColor(context, item.totalPL, R.attr.text_third_color)
        firstValue4.setTextColor(colorPl)
        secondValue4.text = item.totalPLPercent
        secondValue4.setTextColor(colorPer)
        firstValue6.text = item.holdRatio

        // Setting the listener on each bind replaces whatever listener a recycled row held, so a
        // tap anywhere on the row only shows the hint toast.
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
            }
        })

    }

    /**
     * Name/code taps and item clicks show the same hint, so no detail page opens for these rows.
     */
    override fun onNameCodeClick(position: Int) {
        CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
    }

    override fun clickItem(
        holder: BaseViewHolder,
        position: Int,
        expandView: View,
        item: TradeHoldItem?
    ) {
        CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
    }

    /**
     * Maps a type string to BOND or MORE by comparing it with each enum value. Null or any other
     * string leaves type unchanged.
     */
    fun setTradeType(typeS: String?) {
        if (typeS == TradeMarketType.BOND.value) this.type = TradeMarketType.BOND
        else if (typeS == TradeMarketType.MORE.value) this.type = TradeMarketType.MORE
    }

}
