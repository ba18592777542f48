/*
 * Binds today's deals for all markets into rows of the shared today-deal layout. Funds are handled
 * apart from other markets in several places. Whether a row is a fund, per Stocks.isFund on
 * tradeMarket, decides the buy or sell wording, how the date and time are split, the share or
 * quantity format and which detail page a tap opens. Every bind computes the deal amount as price
 * times qty. onItemClick checks AppManager.isFundEnabled, then either shows a toast or passes a
 * URL from getDetailUrl to WebActivity. Paging is disabled.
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
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.util.CommonUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class TradeTodayDealAdapter(context: Context?, dataList: List<TradeDealHistoryItem>?) :
    AbsRecyclerViewAdapter<TradeDealHistoryItem, SimpleViewHolder>(context, dataList) {

    private var mParent: ViewGroup? = null

    private val dec = 3


    /**
     * 获取对应的Detail 详情，跳转地址
     */
    private fun getDetailUrl(data: TradeDealHistoryItem): String {
        // Non-fund deals open the agreement history page, with the query appended after the hash
        // route. For example, orderNo 123 and tradeMarket HKEX give
        // "…/agree?orderNo=123&tradeMarket=HKEX". A null value is written into the URL as the text
        // "null".
        if (!Stocks.isFund(data.tradeMarket)) {
            return GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/history-detail/agree") +
                "?orderNo=${data.orderNo}" +
                "&tradeMarket=${data.tradeMarket}"
        }
        // Fund deals pick the purchase-info or redeem-info page by bs and key it by orderNo,
        // whereas FundTodayDealAdapter uses orderGroupID.
        return if (isBuy(data.bs)) {
            GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/purchase-info", data.instrumentId, data.orderNo
            )
        } else {
            GlobalConfig.h5Object.getFundDetailsUrl(
                "/trade.html#/redeem-info", data.instrumentId, data.orderNo
            )
        }
    }

    /**
     * Only an exact "B" is a buy, so null or any other code is treated as a sell everywhere in
     * this adapter.
     */
    private fun isBuy(bs: String?): Boolean {
        return bs == "B"
    }

    override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
        val data = getItem(position) ?: return

        val todayDealItemTime = holder.itemView.findViewById<TextView>(R.id.todayDealItemTime)
        val todayDealDate = holder.itemView.findViewById<TextView>(R.id.todayDealItemDate)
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
            todayDealDate,
            todayDealStockName,
            todayDealStockCode,
            todayDealItemDealNum,
            todayDealItemDealPrice,
            todayDealItemAmount
        )
        //股票名称
        todayDealStockName.text = data.stockName
        //股票代码
        todayDealStockCode.text = data.stockCode
        //买卖文本
        var bsTxId = if (Stocks.isFund(data.tradeMarket)) {
            // Funds use the fund buy and sell wording and other markets use plain buy and sell.
            // The background and colour below depend on bs alone.
            if (isBuy(data.bs)) {
                R.string.fund_buy_text
            } else {
                R.string.fund_sell_text
            }
        } else {
            if (isBuy(data.bs)) {
                R.string.buy
            } else {
                R.string.sell
            }
        }
        val bsBgId =
            if (isBuy(data.bs)) {
                R.drawable.bg_gradient_buy_btn
            } else {
                R.drawable.bg_gradient_sell_btn
            }
        val bsTxColor =
            if (isBuy(data.bs)) {
                R.attr.trade_summary_item_buy_tx_color
            } else {
                R.attr.trade_summary_item_sell_tx_color
            }
        val dealTxColor = UIUtils.getColorByAttr(context, bsTxColor)
        // The time comes from dealTime, and its expected form depends on the market. For non-funds
        // it must hold a date and a time separated by a space: "D T" shows T as the time and D as
        // the date. With fewer than two parts, both are cleared and the date is hidden. Fund rows
        // show only the first part and always hide the date. Each branch sets every field because
        // views are reused.
        val tradeTime = data.dealTime
        val splitList = tradeTime?.split(" ")
        if (!Stocks.isFund(data.tradeMarket)) {
            if (splitList != null && splitList.size > 1) {
                //时间 显示日期
                todayDealItemTime.text = splitList[1]
                todayDealDate.text = splitList[0]
                todayDealDate.visibility = View.VISIBLE
            } else {
                todayDealItemTime.text = ""
                todayDealDate.text = ""
                todayDealDate.visibility = View.GONE
            }
        } else {
            if (!splitList.isNullOrEmpty()) {
                //时间 隐藏日期
                todayDealDate.visibility = View.GONE
                todayDealItemTime.text = splitList[0]
            } else {
                todayDealItemTime.text = ""
                todayDealDate.visibility = View.GONE
            }
        }

        //市场标识
        val tradeMarket = data.tradeMarket
        // The background colour is looked up before the empty check, but it is applied only when a
        // market is present.
        val markBgColor = Stocks.getMarkColorByTradeType(context, tradeMarket)
        if (TextUtils.isEmpty(tradeMarket)) {
            todayDealStockMark.visibility = View.GONE
        } else {
            todayDealStockMark.visibility = View.VISIBLE
            // The badge text comes from the market, unlike FundTodayDealAdapter, which shows the
            // currency.
            todayDealStockMark.setText(Stocks.getMarkStringByMarket(tradeMarket))
            todayDealStockMark.setTextColor(
                Stocks.getMarkTextColorByTradeType(
                    context,
                    tradeMarket
                )
            )
            todayDealStockMark.setCardBackgroundColor(
                markBgColor
            )
        }
        val price = data.price
        //成交均价
        todayDealItemDealPrice.text = NumberUtils.formatMilliPrice(price.toString())
        // Fund quantities are shown as shares and other markets' quantities as grouped numbers.
        if (Stocks.isFund(data.tradeMarket)) {
            //成交份额
            val qty = data.qty
            todayDealItemDealNum.text = NumberUtils.formatFundShare(qty.toString())
        } else {
            //成交数量
            todayDealItemDealNum.text = NumberUtils.formatMicrometerNum(data.qty.toString())
        }
        //设置买卖类型
        todayDealItemOrderType.text = UIUtils.getString(context, bsTxId)
        todayDealItemOrderType.setTextColor(dealTxColor)
        todayDealItemOrderType.setBackgroundResource(bsBgId)
        //成交金额
        val amount = (data.price ?: 0.0) * (data.qty ?: 0.0)
        todayDealItemAmount.text = NumberUtils.formatMilli(amount.toString())

        //设置点击事件跳转详情
        holder.itemView.setOnClickListener {
            // The listener is set again on each bind so that it uses this row's data.
            onItemClick(data, it)
        }
    }

    fun onItemClick(data: TradeDealHistoryItem, view: View?) {
        // When fund features are off, tapping a fund row shows a toast instead of opening any
        // page; non-fund rows always open their detail page.
        if (!AppManager.isFundEnabled && Stocks.isFund(data.tradeMarket)) {
            CommonUtils.toastFitCenter(context, context.getString(R.string.other_stock_trip_text))
        } else {
            WebActivity.startActivity(context, getDetailUrl(data))
        }
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        this.mParent = parent

        val inflater = LayoutInflater.from(context)
        // The parent is passed only so the layout parameters resolve; the RecyclerView attaches
        // the view itself.
        val itemView = inflater.inflate(R.layout.trade_today_deal_item_layout, parent, false)
        return SimpleViewHolder(itemView, viewType)

    }

    /**
     * The adapter shows only today's deals and never requests another page.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

}
