/*
 * Builds the rows of an order (entrust) list shown inside a stock page, each row having a buy/sell
 * badge, a market mark, price and quantity columns and a hidden action panel. getRowView fills a
 * row from one TradeEntrustItem and calls addMenu to attach the panel, whose buttons are shown or
 * hidden by the item's status flags. Tapping a row opens its panel and closes the panels of the
 * other rows in the same parent. The activate and withdraw actions go through the parent fragment,
 * which must implement TradeSummaryInvokeListener or those actions do nothing. Withdraw runs only
 * after a confirmation dialog, while modify and detail open web pages.
 */
package com.dz.app.main.market.fragment.page

import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dz.app.R
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.main.market.presenter.StockDetailViewModel
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.dialog.CommonDialog
import com.dz.common.appendParams
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class TradeEntrustInStockFragment : TradeEntrustHistoryInStockFragment<TradeEntrustItem>() {

    /**
     * Column headers come from the trade_entrust_titles array, read again on every access;
     * requireContext throws if the fragment is not attached.
     */
    override val titles: Array<String> get() {
        return UIUtils.getStringArray(requireContext().resources, R.array.trade_entrust_titles)
    }

    /**
     * Inflates a new row on every call, with no view reuse, and does not use position.
     */
    override fun getRowView(parentView: ViewGroup, data: TradeEntrustItem, position: Int): View? {

        val view = LayoutInflater.from(context).inflate(R.layout.fragment_trade_entrust_in_stock, parentView, false)
        val holder = SimpleHolder(view)

        // 买卖状态
        val bsText = if ("B" == data.bs) R.string.buy else R.string.sell
        // 买卖状态背景
        val bsBackground = if ("B" == data.bs) R.drawable.bg_gradient_buy_btn else R.drawable.bg_gradient_sell_btn
        // 买卖状态文字颜色
        var bsTxColor = if ("B" == data.bs) R.attr.trade_summary_item_buy_tx_color else R.attr.trade_summary_item_sell_tx_color
        // The value is reused: it first holds an attribute id and is then replaced by the colour
        // that attribute resolves to in the current theme.
        bsTxColor = UIUtils.getColorByAttr(context, bsTxColor)
        // 商品标记
        val markStr = Stocks.getMarkString(data.smallMarket)
        val markColor = Stocks.getMarkColorBy(context, markStr)
        val noneStr = requireContext().getString(R.string.none2)

        // 买卖状态
        holder.bsStateView?.setText(UIUtils.getString(context, bsText))
        holder.bsStateView?.setTextColor(bsTxColor)
        holder.bsStateView?.setBackgroundResource(bsBackground)
        holder.orderMarkView?.setText(data.statusDescription) // 订单状态
        holder.titleView?.setText(data.stockName)
        holder.codeView?.setText(data.stockCode)
        // The mark is hidden when Stocks gives no text for the item's small market.
        holder.stockMarkView?.visibility = if (TextUtils.isEmpty(markStr)) View.GONE else View.VISIBLE
        holder.stockMarkView?.setText(markStr)
        holder.stockMarkView?.setCardBackgroundColor(markColor)
        holder.stockMarkView?.setTextColor(Stocks.getMarkTextColor(context, markStr))

        //委托价格
        var col3Str = QuoteUtils.getPrice(data.orderPrice ?: 0.0, dec)
        //成交均价
        col3Str += "\r\n" + QuoteUtils.getPrice(data.averagePrice ?: 0.0, dec)
        holder.col3View?.setText(col3Str)

        // Ordered quantity over filled quantity; a null is shown as the none2 string rather than
        // as zero.
        holder.col4View?.setText((data.qty ?: noneStr).toString() + "\r\n" + (data.filledQty ?: noneStr))
        holder.col5View?.setText(data.orderTime ?: "")// 下单时间
        holder.col6View?.setText(data.orderNo)

        // 点击展开或收起更多操作
        holder.itemView?.setOnClickListener { v -> toggleRowMore(holder, parentView, v) }

        addMenu(holder, data)

        return view
    }

    /**
     * The panel starts hidden and is as wide as the screen. Its minimum width is five column
     * widths plus one narrow width, so 150 px columns and a 100 px narrow width give 850 px.
     */
    private fun addMenu(holder: SimpleHolder, data: TradeEntrustItem) {
        holder.row3Layout?.visibility = View.GONE
        val view = LayoutInflater.from(context).inflate(R.layout.item_entrust_more, holder.row3Layout, false)
        val width = UIUtils.getDimen(context, R.dimen.trade_list_item_width_in_stock) * 5 +
                UIUtils.getDimen(context, R.dimen.trade_list_item_s_width_in_stock)

        holder.row3Layout?.addView(view, ViewGroup.LayoutParams(requireContext().resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
        holder.row3Layout?.setMinimumHeight(UIUtils.getDimen(context, R.dimen.trade_list_item_more_height_in_stock).toInt())
        holder.row3Layout?.setMinimumWidth(width.toInt())

        // 有效
        val validTx = view.findViewById<View>(R.id.trade_entrust_valid_id)
        // 改单
        val modifyTx = view.findViewById<View>(R.id.trade_entrust_modify_id)
        // 撤单
        val withdrawTx = view.findViewById<View>(R.id.trade_entrust_cancel_id)
        // 详情
        val detail = view.findViewById<View>(R.id.trade_entrust_detail_id)

        // The constant is written first so that a null flag compares false and the button stays
        // hidden. Modify and cancel both depend on isCancel being "1".
        validTx?.visibility = if ("0" == data.isActive) View.VISIBLE else View.GONE
        modifyTx?.visibility = if ("1" == data.isCancel) View.VISIBLE else View.GONE
        withdrawTx?.visibility = if ("1" == data.isCancel) View.VISIBLE else View.GONE

        validTx?.setOnClickListener { onEntrustActiveClick(data) }
        modifyTx?.setOnClickListener { onWithdrawPageClick(data) }
        withdrawTx?.setOnClickListener { onWithdrawClick(data) }
        detail?.setOnClickListener { onDetailClick(data) }

    }

    /**
     * Checks each direct child of the parent for a view with trade_row3_more_id and hides every
     * such view except the given one, compared by identity. Children without that id are skipped.
     */
    private fun hideOtherMoreLayout(parentLayout: ViewGroup, moreLayout: View) {
        val count = parentLayout.childCount
        for (i in 0 until count) {
            val temp = parentLayout.getChildAt(i).findViewById<View>(R.id.trade_row3_more_id)
            if (temp == moreLayout) {
                continue
            }
            if (temp != null) {
                temp.visibility = View.GONE
            }
        }
    }

    /**
     * Gives accordion behaviour: opening one row's panel closes the panels of its sibling rows,
     * and tapping an open row closes it.
     */
    fun toggleRowMore(
            holder: SimpleHolder,
            parentView: ViewGroup,
            view: View
    ) {
        // The clicked row's panel visibility decides whether it is closed or opened.
        if (holder.row3Layout?.visibility == View.VISIBLE) {
            holder.row3Layout?.visibility = View.GONE
            view.isSelected = false
        } else {
            holder.row3Layout?.visibility = View.VISIBLE
            view.isSelected = true
            // 隐藏其它行的
            holder.row3Layout?.let { hideOtherMoreLayout(parentView, it) }
        }
    }

    /**
     * Passes only the order number on, and does nothing if the parent fragment is not a
     * TradeSummaryInvokeListener.
     */
    fun onEntrustActiveClick(data: TradeEntrustItem) {
        val f = parentFragment
        if (f is TradeSummaryInvokeListener) {
            f.sendEntrustActive(data.orderNo)
        }
    }

    fun onWithdrawClick(data: TradeEntrustItem) {
        // 显示撤单确认框
        showWithdrawDialog(data)
    }

    fun onDetailClick(data: TradeEntrustItem) {
        WebActivity.startActivity(context, getDetailUrl(data))
    }

    fun onWithdrawPageClick(data: TradeEntrustItem) {
        WebActivity.startActivity(context, getWithdrawUrl(data))
    }

    /**
     * The values are joined into the query without encoding and added to the history-detail route
     * of the H5 trade page.
     */
    private fun getDetailUrl(data: TradeEntrustItem): String {
        // 参数
        val params = "orderNo=" + data.orderNo + "&tradeMarket=" + data.tradeMarket
        return GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/history-detail/entrust").appendParams(params)
    }

    /**
     * Modifying an order reuses the trade page with the order's market, small market, code and
     * number, and active=1.
     */
    private fun getWithdrawUrl(data: TradeEntrustItem): String {

        val tradeMarket = data.tradeMarket
        val smallMarket = data.smallMarket
        val stockCode = data.stockCode
        val orderNo = data.orderNo

        // 参数
        val params = "market=" + tradeMarket + "&marketCode=" + smallMarket + "&code=" + stockCode + "&orderNo=" + orderNo + "&active=1"
        return GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/trade").appendParams(params)
    }

    /**
     * The content is inflated using the summary layout as parent for layout params but is not
     * attached to it. Unlike the row, the mark here is taken from tradeMarket.
     */
    private fun showWithdrawDialog(data: TradeEntrustItem) {

        val v = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_content, binding?.tradeSummaryContentLayoutId, false)
        val nameTv: TextView = v.findViewById(R.id.withdraw_stock_name_id)
        val codeTv: TextView = v.findViewById(R.id.withdraw_stock_code_id)
        val markView: ItemCardView = v.findViewById(R.id.mark_layout_id)
        val priceTv: TextView = v.findViewById(R.id.withdraw_entrust_price_id)
        val numberTv: TextView = v.findViewById(R.id.withdraw_entrust_num_id)

        // 市场
        val tradeMarket = data.tradeMarket
        val markStr = Stocks.getMarkStringByMarket(tradeMarket)
        if (!TextUtils.isEmpty(tradeMarket)) {
            markView.setText(markStr)
            markView.visibility = View.VISIBLE
            val color = Stocks.getMarkColorByTradeType(context, tradeMarket)
            markView.setCardBackgroundColor(color)
            markView.setTextColor(Stocks.getMarkTextColorByTradeType(context, tradeMarket))
        } else {
            markView.visibility = View.GONE
        }

        nameTv.setText(data.stockName)
        codeTv.setText(data.stockCode)
        priceTv.setText(QuoteUtils.getPrice(data.orderPrice ?: 0.0, dec))
        // The dialog shows the unfilled remainder, with nulls as zero, truncated to a whole
        // number: qty 1000 with 300.5 filled gives 699.5, shown as 699.
        val number = (data.qty ?: 0.0) - (data.filledQty ?: 0.0)
        numberTv.setText(number.toLong().toString())

        CommonDialog.Builder(context)
                .setTitle(R.string.stock_detail_trade_more_withdraw_confirm)
                .setCommonView(v)
                .setButtonType(1)
                .setConfirmButtonColor(UIUtils.getColor(context, R.color.base_color_text_first_white))
                .setButtonLayoutDrawableRes(-1, R.drawable.bg_shape_trade_withdraw_dialog_confirm)
                .setCancelButtonEnable(true)
                .setListener { dialog, which -> onWithdrawDialogClick(data, dialog, which) }
                .show()

    }

    /**
     * The dialog is dismissed whichever button is pressed, and the withdraw request is sent only
     * for the positive button.
     */
    internal fun onWithdrawDialogClick(
            data: TradeEntrustItem,
            dialog: DialogInterface,
            which: Int
    ) {
        dialog.cancel()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            withdraw(data)
        }
        dialog.cancel()
    }

    /**
     * The view model comes from the parent fragment; if the parent is not a
     * TradeSummaryInvokeListener, no request is sent.
     */
    private fun withdraw(data: TradeEntrustItem) {

        var model: StockDetailViewModel? = null
        val f = parentFragment
        if (f is TradeSummaryInvokeListener) {
            model = f.getStockDetailViewModel()
        }

        if (model != null) {
            model.entrustWithdraw(data)
        }
    }

}
