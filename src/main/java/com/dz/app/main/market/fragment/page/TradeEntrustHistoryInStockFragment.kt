/*
 * An abstract fragment that shows rows of type T under a header row of titles. initLayout copies
 * titles from the subclass and builds one text view per title. Data arrives through the IUpdatable
 * callbacks, which defer the work through post and rebuild the row container from scratch with
 * views from getRowView. Subclasses supply titles and row views and may override the column sizes,
 * which otherwise come from dimension resources.
 */
package com.dz.app.main.market.fragment.page

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.FragmentTradeEnstrustHistoryBinding
import com.velvono.common.IUpdatable
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

abstract class TradeEntrustHistoryInStockFragment<T> : VBFragment<FragmentTradeEnstrustHistoryBinding>(), IUpdatable<T> {
    /**
     * A copy of titles taken in initLayout; it is null before then, which titleLength reports as
     * 0.
     */
    private var titleArray: Array<String>? = null
    /**
     * Read from the "arg1" argument in readBundle, and 3 when that is absent; it is open to
     * subclasses.
     */
    var dec: Int = 3

    abstract val titles: Array<String>

    /**
     * Width of the column at position 1; every other column uses titleWidth.
     */
    open val specialWidth: Int
        get() = UIUtils.getDimen(context, R.dimen.trade_list_item_s_width_in_stock).toInt()
    open val titleWidth: Int
        get() = UIUtils.getDimen(context, R.dimen.trade_list_item_width_in_stock).toInt()
    open val itemHeight: Int
        get() = UIUtils.getDimen(context, R.dimen.trade_list_item_height_in_stock).toInt()
    open val titleHeight: Int
        get() = UIUtils.getDimen(context, R.dimen.trade_list_item_title_height_in_stock).toInt()
    val titleLength: Int
        get() {
            return this.titleArray?.size?:0
        }

    /**
     * Returns null for a position outside 0 until the title count, e.g. -1 or titleLength.
     */
    fun getTitleBy(position: Int): String? {
        return if (position >= 0 && position < this.titleArray?.size!!) {
            this.titleArray!![position]
        } else {
            null
        }
    }

    private fun getTitleView(title: String?, position: Int): View {
        val textView = TextView(context)
        //初始titleView
        val isSpecial = position == 1
        textView.setTextColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.quote_list_title_text
            )
        )
        textView.textSize = 15f
        textView.text = if (title.isNullOrEmpty()) {
            ""
        } else {
            title
        }
        // Column 1 is left-aligned and centered vertically, while the other columns are centered
        // both ways.
        textView.gravity = if (isSpecial){
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER
        }
        textView.layoutParams =
            LinearLayout.LayoutParams(
                if (isSpecial) specialWidth
                else titleWidth, titleHeight
            )
        return textView
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_trade_enstrust_history
    }

    override fun initLayout(view: View?) {
            this.titleArray = this.titles
            if (this.titleArray != null) {
                // Clearing first stops the header from duplicating if initLayout runs again.
                this.getBinding()?.tradeSummaryTitleLayoutId?.removeAllViews()
                for (i in 0 until this.titleArray!!.size) {
                    val titleView = this.getTitleView(this.titleArray!![i], i)
                    this.getBinding()?.tradeSummaryTitleLayoutId?.addView(titleView)
                }
        }
    }

    /**
     * An empty result is the only path that clears rows; onUpdateDataList ignores empty lists and
     * keeps the old rows.
     */
    override fun onUpdateEmptyList(msg: String?) {
        this.post(Runnable { clearRows() })
    }

    fun clearRows() {
        binding?.tradeSummaryContentLayoutId?.removeAllViews()
    }

    override fun onUpdateDataList(list: MutableList<T>, code: Int, msg: String?) {
        if (list.isEmpty()) {
            return
        }
        // Until isInitDone is true, the call posts itself again after 500 ms and retries, with no
        // limit on attempts.
        if (this.isInitDone) {
            this.post(Runnable {
                populateDataRows(list)
            })//更新 列表数据
        } else {
            this.post(Runnable { onUpdateDataList(list, code, msg) }, 500L)
        }
    }

    fun populateDataRows(list: MutableList<T>) {
        // Rows are rebuilt from scratch each time, so the list passed in replaces whatever was
        // shown; a null view from getRowView leaves that position out.
        binding?.tradeSummaryContentLayoutId?.removeAllViews()
        list.forEachIndexed { i, t ->
            binding?.tradeSummaryContentLayoutId?.let {
                getRowView(it, t, i)?.apply {
                    this.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // minimumHeight lets a row grow with WRAP_CONTENT but never shrink below
                    // itemHeight.
                    this.minimumHeight = this@TradeEntrustHistoryInStockFragment.itemHeight
                    this@TradeEntrustHistoryInStockFragment.binding?.tradeSummaryContentLayoutId?.addView(this)
                }
            }
        }
    }

    /**
     * Builds the view for one row; parentView is the content container, and returning null skips
     * the row.
     */
    abstract fun getRowView(parentView: ViewGroup, data: T, position: Int): View?

    override fun initData() {}

    /**
     * Errors are ignored, so the previous rows stay on screen.
     */
    override fun onUpdateError(code: Int, msg: String?) {}

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        this.dec = bundle?.getInt("arg1") ?: 3
    }

    override fun getViewBinding(view: View?): FragmentTradeEnstrustHistoryBinding? {
        // Falls back to the fragment's own root view when no view is passed; requireView throws if
        // that view has not been created yet.
        return FragmentTradeEnstrustHistoryBinding.bind(view ?: requireView())
    }

    /**
     * Looks up the row's child views once by id; each is null when itemView is null or the id is
     * not in that layout.
     */
    class SimpleHolder(var itemView: View?){
        val bsStateView = itemView?.findViewById<ItemCardView>(R.id.tradeOrderBSMarkId)
        val orderMarkView = itemView?.findViewById<TextView>(R.id.tradeOrderMarkId)
        val titleView = itemView?.findViewById<TextView>(R.id.center_title_id)
        val stockMarkView = itemView?.findViewById<ItemCardView>(R.id.stock_mark_id)
        val codeView = itemView?.findViewById<TextView>(R.id.code_id)
        val col3View = itemView?.findViewById<TextView>(R.id.tradeCol3)
        val col4View = itemView?.findViewById<TextView>(R.id.tradeCol4)
        val col5View = itemView?.findViewById<TextView>(R.id.tradeCol5)
        val tradeAmount = itemView?.findViewById<TextView>(R.id.tradeAmount)
        val col6View = itemView?.findViewById<TextView>(R.id.tradeCol6)
        val row3Layout = itemView?.findViewById<FrameLayout>(R.id.trade_row3_more_id)
    }
}
