package com.velvono.quote.list.nq

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velvono.R
import com.velvono.util.UIUtils

@Suppress("unused")
class QuoteFooter(var context: Context): ViewCell {

    private var mFooterView: TextView? = null
    private var mFooterLayout: LinearLayout? = null

    /**
     * keep footer content view always showing.
     * @return is always showing footer view on foot line
     */
    var isAlwaysShowing: Boolean = false

    /**
     * Create footer content view.
     *
     * @param textString
     * - the text to be show
     */
    private fun createFooterView(textString: String): TextView {
        val footerTV = TextView(context)
        footerTV.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 40f))
        footerTV.textSize = 14f
        footerTV.text = textString

        footerTV.gravity = Gravity.CENTER
        footerTV.setTextColor(Color.GRAY)

        return footerTV
    }

    /**
     * 添加view到FooterLaytout中
     * @param view
     */
    fun addView2FooterLayout(view: View) {
        // Does nothing until createCellView has built the layout.
        mFooterLayout?.addView(view)
    }

    /**
     * Create footer row. footer just only contains a content cell. If
     * need add some views to footer view, you can use [addView2FooterLayout]
     */
    override fun createCellView(c: Context?) {
        // Makes creation run once. getCellView calls this every time, so the same layout is always
        // returned. The parameter c is ignored and the constructor context is used.
        if (mFooterLayout != null && mFooterView != null) {
            return
        }

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // AbsListView params, because the footer row is held as a list child.
        val lvLayoutParams: AbsListView.LayoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layout.layoutParams = lvLayoutParams
        val footerString = context.resources.getString(R.string.loading_more)
        mFooterView = createFooterView(footerString)
        layout.addView(mFooterView)
        mFooterLayout = layout
    }

    override val cellView: View?
        get() {
        createCellView(context)

        return mFooterLayout
    }

    /**
     * Get footer layout.
     * @return - footer layout, create when first time need
     */
    fun getFooterLayout() = mFooterLayout

    fun getFooterContentView() = mFooterView

    override fun handlerCell(cells: List<DataCell>?) {
        // Cells arriving before the view is created are dropped, and only the first cell is used.
        if (mFooterView == null || cells.isNullOrEmpty()) {
            return
        }
        cells.let {
            val dc = it[0]
            val view = mFooterView
            view?.let {
                it.text = dc.text

                val mTextSize = dc.textSize
                // A size of zero or less keeps the current size. A color of Int.MAX_VALUE keeps
                // the current color.
                if (mTextSize > 0) {
                    it.textSize = mTextSize
                }
                val mTextColor = dc.textColor
                if (mTextColor != Int.MAX_VALUE) {
                    it.setTextColor(mTextColor)
                }
                val mGraty = dc.gravity
                // Gravity has no "unset" value, so it always overwrites the default of centered.
                it.gravity = mGraty
                val padding = dc.paddingEx
                // Each side equal to -1 keeps the view's own padding. For example, PaddingEx(top =
                // 8) changes only the top.
                padding?.let {p ->
                    it.setPaddingRelative(if (p.start == -1) it.paddingStart else p.start,
                            if (p.top == -1) it.paddingTop else p.top,
                            if (p.end == -1) it.paddingEnd else p.end,
                            if (p.bottom == -1) it.paddingBottom else p.bottom)
                }
            }
        }
    }

    /**hide footer content view*/
    fun hideFooterContentView() {
        mFooterView?.visibility = View.GONE
    }

    /**hide footer content view for quote result, but you can define view to always visible*/
    fun hideFooterContentViewForResult() {
        mFooterView?.visibility = if(isAlwaysShowing) View.VISIBLE else View.GONE
    }

    /**is footer view showing*/
    fun isFooterContentShowing(): Boolean {
        // With isAlwaysShowing set, this reports true even when the view is hidden or not yet
        // created.
        if (!isAlwaysShowing) {
            mFooterView?.let {
                if (it.visibility == View.VISIBLE) {
                    return true
                }
            }
            return false
        }

        return true
    }

    /**set footer layout background color*/
    fun setBackground(color: Int) {
        mFooterLayout?.setBackgroundColor(color)
    }

    /**show footer content view*/
    fun showFooterContentView() {
        mFooterView?.visibility = View.VISIBLE
    }
}
