/*
 * Binds each ViewSymbol search result to a row. It shows the localized name and code with the
 * keyword highlighted, an optional market tag and an add/remove optional icon. The keyword is
 * pulled from the OnGetValueCallback at bind time, so each rebind reflects the current query. Taps
 * on the icon area go to onClickListener and taps on the row go to onItemClickListener, both
 * through the companion dispatch helpers. Stock-state styling is applied in a posted task after
 * binding.
 */
package com.dz.app.main.search

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.widget.quote.StockStateHandler
import com.dz.common.AppUtil
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.common.OnGetValueCallback
import com.velvono.common.OnItemSelectedListener
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class GlobalSearchAdapter(
        context: Context,
        onGetValueCallback: OnGetValueCallback<String>? = null,
        onItemClickListener: OnItemSelectedListener<ViewSymbol>?,
        onClickListener: OnItemSelectedListener<ViewSymbol>?
) : AbsRecyclerAdapterKt<ViewSymbol>(context, R.layout.dz_item_global_search, ArrayList(), { view: View, data: ViewSymbol, position: Int ->
    val rootLayout = view.findViewById<View>(R.id.searchItemRightRootLayoutId)
    val nameView: TextView? = view.findViewById(R.id.center_title_id)
    val codeView: TextView? = view.findViewById(R.id.code_id)
    val markLayout: ItemCardView? = view.findViewById(R.id.mark_layout_id)
    val startIv = view.findViewById<ImageView>(R.id.searchItemRightImageId)
    val rightLayout = view.findViewById<FrameLayout>(R.id.searchItemRightLayoutId)


    // set market
    val mark = Stocks.getMarkString(data.marketId)

    /**
     * Sets left and right padding to 12dp on every bind while keeping the layout's top and bottom
     * padding.
     */
    val padding: Int = UIUtils.dp2px(context, 12f)
    rootLayout.setPadding(padding, rootLayout.paddingTop, padding, rootLayout.paddingBottom)

    /**
     * TransferUtils picks one of the simplified, traditional or English names to display.
     */
    val name: String = TransferUtils.transferName(
            data.name,
            data.traditionalName,
            data.englishName)

    val code = data.code
    /**
     * A null callback or a null value gives no keyword to highlight.
     */
    val searchKeyword: String = onGetValueCallback?.value ?: ""

    //将name和code放在一起

    SearchSpan.span(context, searchKeyword, name, code) { newName, newCode ->
        updateNameAndCode(nameView, codeView, newName, newCode)
    }

    //判断是否添加了小标签
    if (!TextUtils.isEmpty(mark)) {
        markLayout?.setText(mark)
        markLayout?.visibility = View.VISIBLE
        markLayout?.setCardBackgroundColor(Stocks.getMarkColorBy(context, mark))
        markLayout?.setTextColor(Stocks.getMarkTextColor(context, mark))
        AppUtil.setMarkLayoutWidthHeight(context, markLayout)
    } else markLayout?.visibility = View.GONE

    //设置自选图标
    if (data.isSelected) {
        startIv.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_reduce_iv))
    } else {
        startIv.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_add_iv))
    }


    rightLayout.setOnClickListener {
        dispatchItemSelected(onClickListener, data, position, it)
    }
    rootLayout.setOnClickListener {
        dispatchItemClicked(onItemClickListener, data, position, it)
    }

    /**
     * Posting runs the state styling on the UI thread after the current binding pass instead of
     * inside it.
     */
    rootLayout.post {
        handleStockState(context, rootLayout!!, nameView!!, data)
    }

}) {
    companion object {
        @JvmStatic
        fun updateNameAndCode(nameView: TextView?, codeView: TextView?, newName: CharSequence, newCode: CharSequence) {
            nameView?.text = newName
            codeView?.text = newCode
        }

        @JvmStatic
        fun dispatchItemSelected(onClickListener: OnItemSelectedListener<ViewSymbol>?, data: ViewSymbol, position: Int, it: View) {
            onClickListener?.onItemSelected(it, data, position)
        }

        @JvmStatic
        fun dispatchItemClicked(onItemClickListener: OnItemSelectedListener<ViewSymbol>?, data: ViewSymbol, position: Int, it: View) {
            onItemClickListener?.onItemSelected(it, data, position)
        }
    }
}

/**
 * Delegates to a fresh StockStateHandler on every call, passing 10dp and the symbol's flag.
 */
fun handleStockState(context: Context, rootLayout: View, nameView: TextView, data: ViewSymbol) {
    StockStateHandler().handleStockStateByOldQuoteList(rootLayout, nameView,
            UIUtils.dp2px(context, 10f), data.symbolFlag)
}
