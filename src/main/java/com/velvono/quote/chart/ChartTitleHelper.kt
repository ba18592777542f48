/*
 * Builds a horizontal title row for a chart, then drives its visibility, text and clicks. inflate
 * creates the row once, at the given height and with FrameLayout params, along with the other
 * title and the shadow title, and puts the other title after any leading views passed in. The
 * show, hide, update and listener methods act only on views that exist, so they do nothing before
 * inflate has run.
 */
package com.velvono.quote.chart

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * Builds and controls the title row of a chart: an optional set of leading views,
 * the "other" title text and a shadow title that mirrors its text.
 */
open class ChartTitleHelper(var context: Context) {

    var titleLayout: LinearLayout? = null
        set(value) {
            field = value
        }

    var shadowTitleView: TextView? = null
        private set

    var otherTitleView: TextView? = null
        set(value) {
            field = value
        }

    /**
     * Both title views share this style: 11sp single-line text cut with an ellipsis at the end,
     * the default sub-chart title colour from Charts.colorAdapter, full width and the given
     * height.
     */
    private fun createTitleView(context: Context, titleHeight: Int): TextView {
        return TextView(context).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            textSize = 11f
            this.text = ""
            ellipsize = TextUtils.TruncateAt.END
            this.isSingleLine = true
            this.setTextColor(Charts.colorAdapter.subChartDefaultTitleColor)
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                titleHeight
            )
        }
    }

    open fun inflate(titleHeight: Int, otherViews: Array<out View?>?, listener: View.OnClickListener?) {
        // Only the first call builds the row; later calls return at once, so a new height, leading
        // views or listener passed then are ignored.
        if (titleLayout != null) return
        titleLayout = LinearLayout(context)
        titleLayout?.let { parent ->
            parent.orientation = LinearLayout.HORIZONTAL
            parent.layoutParams =
                FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight)
            parent.gravity = Gravity.CENTER_VERTICAL

            otherTitleView = createTitleView(context, titleHeight)
            shadowTitleView = createTitleView(context, titleHeight).apply {
                text = ""
            }

            parent.setOnClickListener(listener)
        }

        // With no leading views the other title keeps its full-width params; otherwise null
        // entries are skipped and the title goes last with wrap-content width, so the leading
        // views keep their space.
        if (otherViews.isNullOrEmpty()) {
            titleLayout?.addView(otherTitleView)
        } else {
            for (view in otherViews) {
                if (view == null) continue
                titleLayout?.addView(view)
            }
            titleLayout?.addView(
                otherTitleView,
                LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    titleHeight
                )
            )
        }

    }

    open fun setOnClickListener(listener: View.OnClickListener?) {
        titleLayout?.setOnClickListener(listener)
    }

    open fun showOrHideOtherTitleContent(isShowing: Boolean) {
        otherTitleView?.visibility = if (isShowing) View.VISIBLE else View.GONE
        // When shown, the shadow title is INVISIBLE, so it still takes layout space without being
        // drawn; when hidden, both views are GONE.
        shadowTitleView?.visibility = if (isShowing) View.INVISIBLE else View.GONE
    }

    open fun showOrHideTitleLayout(isShowing: Boolean) {
        titleLayout?.visibility = if (isShowing) View.VISIBLE else View.GONE
    }

    open fun updateOtherTitleContent(text: CharSequence) {
        otherTitleView?.text = text
        shadowTitleView?.text = text
    }

}
