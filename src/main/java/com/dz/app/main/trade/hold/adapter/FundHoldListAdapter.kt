/*
 * Binds fund holdings into a linked, horizontally scrolling list laid out with
 * hold_fund_list_layout. bindToRecyclerView first runs the base binding, then lets the header
 * layout in the scroll view set up its child views. convert fills each row with the currency
 * badge, market value, yesterday's rate, holding profit and rate, share quantities, and closing
 * prices with a time. It also sets a row tap that opens the position-info H5 page only when every
 * fund gate passes. Any gate that fails shows the same toast, and onRedeemClick applies that same
 * gating to the redeem page.
 */
package com.dz.app.main.trade.hold.adapter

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
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.dz.common.NoDoubleClickListener
import com.velvono.util.CommonUtils
import com.velvono.util.NumberUtils
import com.velvono.widget.ItemCardView

class FundHoldListAdapter :
    ALinkageAdapter<TradeHoldItem, BaseViewHolder>(R.layout.hold_fund_list_layout, null) {

    /**
     * The base binding runs first. Only when animationView is an AHorizontalScrollView with a
     * child, and that first child is a HoldHeadLayout, is initChildViews called; if any cast
     * fails, this step is skipped without error.
     */
    override fun bindToRecyclerView(recyclerView: ARecyclerView) {
        super.bindToRecyclerView(recyclerView)
        (recyclerView.animationView as? AHorizontalScrollView)?.let { scrollView ->
            if (scrollView.childCount > 0) {
                (scrollView.getChildAt(0) as? HoldHeadLayout)?.initChildViews()
            }
        }
    }

    /**
     * A null or empty market hides the badge. Otherwise the badge text comes from
     * getMarkStringByMarket, and its text and card colours are chosen by market.
     */
    fun setMarkData(market: String?, markLayout: ItemCardView) {
        if (TextUtils.isEmpty(market)) {
            markLayout.visibility = View.GONE
            return
        }
        markLayout.visibility = View.VISIBLE
        markLayout.setText(Stocks.getMarkStringByMarket(market))
        markLayout.setTextColor(Stocks.getMarkTextColorByTradeType(context,market))
        markLayout.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context,market))
    }

    override fun convert(holder: BaseViewHolder, item: TradeHoldItem) {
        item ?: return
        val stockName: TextView = holder.getView(R.id.stockName)
        val stockCode: TextView = holder.getView(R.id.stockCode)
        // Declared nullable, so the safe calls below skip the badge when this view is absent from
        // the row.
        val markLayout: ItemCardView? = holder.getView(R.id.markLayout)
        val hold_item_first_value_1: TextView = holder.getView(R.id.holdItemFirstValue1)
        val hold_item_second_value_1: TextView = holder.getView(R.id.holdItemSecondValue1)
        val hold_item_first_value_2: TextView = holder.getView(R.id.holdItemFirstValue2)
        val hold_item_second_value_2: TextView = holder.getView(R.id.holdItemSecondValue2)
        val hold_item_first_value_3: TextView = holder.getView(R.id.holdItemFirstValue3)
        val hold_item_second_value_3: TextView = holder.getView(R.id.holdItemSecondValue3)
        val hold_item_first_value_4: TextView = holder.getView(R.id.holdItemFirstValue4)
        val hold_item_second_value_4: TextView = holder.getView(R.id.holdItemSecondValue4)
        val tradeTv: View = holder.getView(R.id.holdFundTradeBtn)
        GlobalConfig.setNewFonts(
            context,
            hold_item_first_value_1, hold_item_second_value_1,
            hold_item_first_value_2, hold_item_second_value_2,
            hold_item_first_value_3, hold_item_first_value_4,
            hold_item_second_value_4
        )
        stockName.text = item.stockName
        stockCode.text = item.stockCode
        val market = item.marketId
        if (TextUtils.isEmpty(market)) {
            markLayout?.visibility = View.GONE
        } else {
            markLayout?.visibility = View.VISIBLE
            // The badge shows the item's currency instead of a market label, while both badge
            // colours are still chosen from the market id.
            markLayout?.setText(item.currency)
            markLayout?.setTextColor(Stocks.getMarkTextColorByTradeType(context,market))
            markLayout?.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context,market))
        }
        hold_item_first_value_1.text = NumberUtils.formatMilli(item.marketValue.toString() + "")
        // Yesterday's rate is coloured by its own value, with R.attr.text_third_color as the extra
        // argument.
        hold_item_second_value_1.text = NumberUtils.formatWithSignPercent(item.yesterPLRate)
        hold_item_second_value_1.setTextColor(
            BUtils.getColor(
                context,
                item.yesterPLRate,
                R.attr.text_third_color
            )
        )
        // The holding profit amount and its rate are both coloured from holdPL; the amount passes
        // -1 and the rate passes R.attr.text_third_color as the third argument.
        hold_item_first_value_2.text =
            NumberUtils.formatMilliIncome(item.holdPL.toString() + "")
        val holdIncome = item.holdPL
        hold_item_second_value_2.text = NumberUtils.formatWithSignPercent(item.holdPLRate, "--", false)
        hold_item_first_value_2.setTextColor(BUtils.getColor(context, holdIncome, -1))
        hold_item_second_value_2.setTextColor(
            BUtils.getColor(
                context,
                holdIncome,
                R.attr.text_third_color
            )
        )
        // The first line shows legerQty and the second shows tradeAbleQty, both in the fund-share
        // format.
        hold_item_first_value_3.text = NumberUtils.formatFundShare(item.legerQty)
        hold_item_second_value_3.text = NumberUtils.formatFundShare(item.tradeAbleQty)
        // Two prices share one cell, joined by "/".
        hold_item_first_value_4.text =
            NumberUtils.formatStockPrice(item.closingPrice) + "/" +
                    NumberUtils.formatStockPrice(item.closingPerShare)
        // A time value "T" is shown as "(T)"; a null or empty time shows "--".
        hold_item_second_value_4.text =
            if (item.time.isNullOrEmpty()) "--" else "(" + item.time + ")"
        // The redeem button is hidden on every bind, yet its click listener is still attached to
        // onRedeemClick.
        tradeTv.setVisibility(View.GONE)
        tradeTv.setOnClickListener {
            onRedeemClick(item, it)
        }
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (!AppManager.isFundEnabled) {
                    CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
                    return
                }
                // The gates are checked in order: fund enabled, then a valid fund flag, then a
                // non-empty instrument id, then redeem enabled. Any failure shows the same toast.
                val instrumentFullCode = item.instrumentId
                val isValidFund = Stocks.isValidFund(item.isValidFund)
                if (isValidFund && !TextUtils.isEmpty(item.instrumentId) && AppManager.isFundRedeemEnabled) {
                    val url = GlobalConfig.h5Object.getFundDetailsUrl(
                        "/trade.html#/position-info",
                        instrumentFullCode
                    )
                    WebActivity.startActivity(context, url)
                } else {
                    CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
                }
            }
        })
    }

    /**
     * Both flags must be on to open the redeem page, which receives tradeAbleQty as redShare;
     * either flag being off shows the same toast.
     */
    fun onRedeemClick(item: TradeHoldItem, view: View?) {
        if (AppManager.isFundEnabled) {
            if (AppManager.isFundRedeemEnabled) {
                val url = GlobalConfig.h5Object.getFundDetailsUrl(
                    "/trade.html#/redeem",
                    item.instrumentId,
                    redShare = item.tradeAbleQty
                )
                WebActivity.startActivity(context, url, "")
            } else {
                CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
            }
        } else {
            CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
        }
    }
}
