/*
 * Adapts the title helper to a K-line chart whose title row already exists in a layout.
 * inflateKline adopts that row and finds the other title and the special indicator title by id,
 * while the base inflate throws. No shadow title is set up here, so shadow updates do nothing;
 * clicks go to the other title alone, and the special title shows an icon at its start with the
 * state text after a tab.
 */
package com.velvono.quote.chart

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velvono.R

class KlineChartTitleHelper(context: Context) : ChartTitleHelper(context) {

    private var specialTitleView: TextView? = null

    override fun inflate(titleHeight: Int, otherViews: Array<out View?>?, listener: View.OnClickListener?) {
        throw UnsupportedOperationException("please use #inflateKline(LinearLayout) method instead.")
    }

    fun inflateKline(titleLayout: LinearLayout?) {
        this.titleLayout = titleLayout
        otherTitleView = titleLayout?.findViewById(R.id.chart_other_title_id)
        specialTitleView = titleLayout?.findViewById(R.id.chart_speical_index_title_id)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        otherTitleView?.setOnClickListener(listener)
    }

    fun setOnSpecialTitleClickListener(listener: View.OnClickListener?) {
        specialTitleView?.setOnClickListener(listener)
    }

    fun showOrHideSpecialTitleContent(isShowing: Boolean) {
        specialTitleView?.visibility = if (isShowing) View.VISIBLE else View.GONE
    }

    fun updateSpecialTitleContent(iconId: Int, state: String) {
        specialTitleView?.visibility = View.VISIBLE
        specialTitleView?.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
        specialTitleView?.text = "\t$state"
    }
}
