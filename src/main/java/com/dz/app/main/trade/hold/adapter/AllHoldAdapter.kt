/*
 * Fills mixed-holding rows from TradeHoldItem and routes taps by market type. bindView hides the
 * trade button and the fifth layout on each bind. It formats quantities as fund shares for fund
 * markets and with formatMicrometerNum otherwise, and it colours both the total profit and its
 * percentage from the total profit value. clickItem stops "other" and fund markets with a toast
 * before the base class expands a row. toOrder builds an H5 URL, which is either the fund redeem
 * page or the stock trade page with market query parameters, and opens it in WebActivity.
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
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.dz.common.NoDoubleClickListener
import com.dz.common.appendParams
import com.velvono.util.CommonUtils
import com.velvono.util.NumberUtils

class AllHoldAdapter : BaseHoldListAdapter() {

    override fun bindView(holder: BaseViewHolder, item: TradeHoldItem?) {
        // A null item returns at once, so the recycled row keeps whatever it showed before.
        if (item == null) return
        val stockName: TextView = holder.getView(R.id.stockName)
        val stockCode: TextView = holder.getView(R.id.stockCode)
        val hold_item_first_value_1: TextView = holder.getView(R.id.holdItemFirstValue1)
        val hold_item_second_value_1: TextView = holder.getView(R.id.holdItemSecondValue1)
        val hold_item_first_value_2: TextView = holder.getView(R.id.holdItemFirstValue2)
        val hold_item_second_value_2: TextView = holder.getView(R.id.holdItemSecondValue2)
        val hold_item_first_value_3: TextView = holder.getView(R.id.holdItemFirstValue3)
        val hold_item_first_value_4: TextView = holder.getView(R.id.holdItemFirstValue4)
        val hold_item_second_value_4: TextView = holder.getView(R.id.holdItemSecondValue4)
        val hold_item_layout_5: View = holder.getView(R.id.holdItemLayout5)
        val hold_item_first_value_6: TextView = holder.getView(R.id.holdItemFirstValue6)
        val tradeTv: View = holder.getView(R.id.holdTradeBtn)
        // Hidden on every bind, so a recycled row never keeps a visible trade button from an
        // earlier state.
        tradeTv.visibility = View.GONE
        val pto: TextView = holder.getView(R.id.tv_position_to_order)
        hold_item_layout_5.visibility = View.GONE
        // stockName is not in this list, so it keeps its default font while the code and numeric
        // fields get the app font.
        GlobalConfig.setNewFonts(
            context, stockCode,
            hold_item_first_value_1, hold_item_second_value_1,
            hold_item_first_value_2, hold_item_second_value_2,
            hold_item_first_value_3,
            hold_item_first_value_4, hold_item_second_value_4,
            hold_item_first_value_6
        )
        stockName.text = item.stockName
        stockCode.text = item.stockCode
        setMarkData(item.marketId, holder.getView(R.id.markLayout))

        // Fund holdings use the fund-share format for both current and enabled quantity; every
        // other market uses formatMicrometerNum.
        if (Stocks.isFund(item.marketId)) {
            hold_item_first_value_1.text = NumberUtils.formatFundShare(item.currentQty)
            hold_item_second_value_1.text = NumberUtils.formatFundShare(item.enableQty)
        } else {
            hold_item_first_value_1.text = NumberUtils.formatMicrometerNum(item.currentQty)
            hold_item_second_value_1.text = NumberUtils.formatMicrometerNum(item.enableQty)
        }
        val lastPrice = NumberUtils.formatMilliPrice(item.lastPrice.toString())
        val costPrice = NumberUtils.formatMilliPrice(item.costPrice.toString())
        hold_item_first_value_2.text = lastPrice
        hold_item_second_value_2.text = costPrice
        hold_item_first_value_3.text = NumberUtils.formatMilli(item.marketValue.toString())
        // The total profit value drives the colour of both the amount and the percentage; the
        // percentage call also passes R.attr.text_third_color.
        val holdIncome = item.totalPL
        hold_item_first_value_4.text = NumberUtils.formatMilliIncome(holdIncome.toString())
        hold_item_first_value_4.setTextColor(BUtils.getColor(context, holdIncome))
        hold_item_second_value_4.text = item.totalPLPercent
        hold_item_second_value_4.setTextColor(
            BUtils.getColor(
                context,
                holdIncome,
                R.attr.text_third_color
            )
        )
        hold_item_first_value_6.text = item.holdRatio
        setTradeBtn(item, pto)
        // The no-double-click listener stops rapid repeated taps from opening the order page
        // twice.
        tradeTv.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                toOrder(item)
            }
        })

    }


    override fun clickItem(
        holder: BaseViewHolder,
        position: Int,
        expandView: View,
        item: TradeHoldItem?
    ) {
        // Items whose market is "other" or fund never reach the base expand handling; they only
        // show a toast. A null item passes a null market id to these checks.
        if (Stocks.isOther(item?.marketId) || Stocks.isFund(item?.marketId)) {
            CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
            return
        }
        super.clickItem(holder, position, expandView, item)
    }

    override fun toOrder(item: TradeHoldItem) {
        val url: String
        if (Stocks.isFund(item.marketId)) {
            // A fund redeem needs both the fund flag and the redeem flag on; if either is off, a
            // toast is shown and nothing opens.
            if (!(AppManager.isFundEnabled && AppManager.isFundRedeemEnabled)) {
                CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
                return
            }
            // The enabled quantity is converted to a string and passed as redShare to the redeem
            // page.
            url = GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/redeem",
                item.instrumentId,
                redShare = item.enableQty.toString()
            )
        } else {
            val market: String = item.marketId
            val marketCode: Int = item.smallMarket
            val stockCode: String = item.stockCode
            // For example, market "M", smallMarket 2 and code "C" give
            // "market=M&marketCode=2&code=C&active=0&tradeActive=0", which is appended to the
            // trade page URL.
            val parms: String =
                "market=" + market + "&marketCode=" + marketCode + "&code=" + stockCode + "&active=0&tradeActive=0"
            url = GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/trade").appendParams(
                parms
            )
        }
        // An empty string is passed as the page title argument.
        WebActivity.startActivity(context, url, "")


    }


}
