/*
 * Binds each recommended ViewSymbol into one grid cell. The name is whatever
 * TransferUtils.transferName picks from the symbol's simplified, traditional and English names,
 * and a coloured market badge shows only when the market id maps to a mark string. The adapter
 * starts with an empty list, so rows come from data set later through AbsRecyclerAdapterKt.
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
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

/**
 * The recommended stocks grid of the global search history page: name and market mark per cell.
 */
class GlobalHistorySearchAdapter(context: Context) : AbsRecyclerAdapterKt<ViewSymbol>(context, R.layout.dz_item_global_search_recommend,
    mutableListOf(),
    { holder, data, position ->
        val rootView = holder.findViewById<View>(R.id.search_recommend_root_layout_id)
        val nameView = holder.findViewById<TextView>(R.id.center_title_id)
        val markLayout = holder.findViewById<ItemCardView>(R.id.mark_layout_id)
        val markString = Stocks.getMarkString(data.marketId)
        val dp5 = UIUtils.dp2px(context, 5f)
        val dp12 = UIUtils.dp2px(context, 12f)
        /**
         * The padding is 5dp on the left and 12dp on the right, converted to pixels for each cell;
         * top and bottom keep the layout's own values.
         */
        rootView.setPadding(dp5, rootView.paddingTop, dp12, rootView.paddingBottom)

        nameView?.text = TransferUtils.transferName(data.name, data.traditionalName, data.englishName)

        /**
         * An empty mark string hides the badge with GONE, so it takes no space. The badge's
         * background and text colours both come from the same mark string.
         */
        if (!TextUtils.isEmpty(markString)) {
            markLayout?.setText(markString)
            markLayout?.visibility = View.VISIBLE
            markLayout?.setCardBackgroundColor(Stocks.getMarkColorBy(context, markString))
            markLayout?.setTextColor(Stocks.getMarkTextColor(context, markString))
            AppUtil.setMarkLayoutWidthHeight(context, markLayout)
        } else {
            markLayout?.visibility = View.GONE
        }
    }
)
