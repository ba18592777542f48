/*
 * Binds ViewSymbol rows of a search list using item_stock_quote_left_content, starting from an
 * empty list. The constructor's bind lambda forwards to the companion's bindItemView. bindItemView
 * reads the current search key from onGetValueCallback at bind time and hands the name and code to
 * SearchSpan for highlighting. It also shows or hides a market mark badge. Because the key is read
 * on each bind, rows bound after the key changes use the new key.
 */
package com.dz.app.main.search

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.common.AppUtil
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.common.OnGetValueCallback
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class WarrantSearchAdapter(context: Context, private val onGetValueCallback: OnGetValueCallback<String>?) :
    AbsRecyclerAdapterKt<ViewSymbol>(
        context,
        R.layout.item_stock_quote_left_content,
        ArrayList(),
        { view, data, _ ->
            bindItemView(context, onGetValueCallback, view, data)
        }
    ) {

    companion object {
        fun bindItemView(context: Context, onGetValueCallback: OnGetValueCallback<String>?, view: View, data: ViewSymbol) {
            val leftRootLayout = view.findViewById<View>(R.id.left_root_layout_id)
            val mTitleView: TextView? = view.findViewById(R.id.center_title_id)
            val mCodeView: TextView? = view.findViewById(R.id.code_id)
            val markLayout: ItemCardView? = view.findViewById(R.id.mark_layout_id)
            // Applies 12dp horizontal padding on each bind and keeps the layout's existing top and
            // bottom padding.
            val padding = UIUtils.dp2px(context, 12.0f)
            leftRootLayout.setPadding(padding, leftRootLayout.paddingTop, padding, leftRootLayout.paddingBottom)
            // TransferUtils picks one of the three name variants; the name!! below throws if it
            // returns null.
            val name = TransferUtils.transferName(data.name, data.traditionalName, data.englishName)
            val code = data.code
            // 当前搜索关键字，用于高亮名称和代码
            val key = onGetValueCallback?.getValue() ?: ""
            val markString = Stocks.getMarkString(data.marketId)
            // SearchSpan returns the highlighted name and code through this callback, which writes
            // them with setSpanText.
            SearchSpan.span(context, key, name!!, code) { newName, newCode ->
                setSpanText(mTitleView, mCodeView, newName, newCode)
            }
            // Both branches set visibility because a reused row view may still show the previous
            // row's badge. GONE also frees the badge's space, and the colors are looked up from
            // the mark string itself.
            if (!TextUtils.isEmpty(markString)) {
                markLayout?.setText(markString)
                markLayout?.setCardBackgroundColor(Stocks.getMarkColorBy(context, markString))
                markLayout?.setTextColor(Stocks.getMarkTextColor(context, markString))
                markLayout?.visibility = View.VISIBLE
                AppUtil.setMarkLayoutWidthHeight(context, markLayout)
            } else {
                markLayout?.visibility = View.GONE
            }
        }

        /**
         * JvmStatic lets Java callers use it as a static method; null views are skipped.
         */
        @JvmStatic
        fun setSpanText(mTitleView: TextView?, mCodeView: TextView?, newName: CharSequence, newCode: CharSequence) {
            mTitleView?.text = newName
            mCodeView?.text = newCode
        }
    }
}
