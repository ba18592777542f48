/*
 * Base for stock quote list fragments. The first column gets a name, a code and a market mark, and
 * the other columns get field values formatted for each sort type. Titles, footer, dividers and
 * row backgrounds are styled from theme attributes. initChildData styles the list and picks the
 * scroll listener: the host context if it implements OnBasicScrollListener, otherwise the parent
 * fragment, otherwise none. Horizontal scroll changes and scroll stops are forwarded to that
 * listener, and item clicks open the detail screen with the visible row range. Subclasses supply
 * the per-cell conversions and getFrom.
 */
package com.dz.app.main.market.fragment

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.annotation.CallSuper

import com.dz.app.R
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.quote.StockStateHandler
import com.dz.common.BUtils
import com.velvono.quote.Fields
import com.velvono.quote.QuoteUrl
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment
import com.velvono.quote.list.nq.AbsQuoteAdapter
import com.velvono.quote.list.nq.AutoFit
import com.velvono.quote.list.nq.DataCell
import com.velvono.quote.list.nq.NewConvert
import com.velvono.quote.list.nq.NothingQuoteAdapter
import com.velvono.quote.list.nq.PaddingEx
import com.velvono.quote.list.nq.QuoteRow
import com.velvono.quote.list.nq.QuoteRowFirstCell
import com.velvono.quote.list.nq.QuoteRowOtherCellLayout
import com.velvono.quote.list.nq.ViewCell
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

abstract class AbsBasicListStockQuoteFragment<T> : AbsNewListStockQuoteFragment<T>() {
    /**
     * Set in initChildData. It stays null when neither the context nor the parent fragment
     * implements the interface, and scroll callbacks are then dropped.
     */
    var mOnBasicScrollListener: OnBasicScrollListener? = null

    override fun createStockQuoteAdapter(context: Context?, convert: NewConvert<T>?): AbsQuoteAdapter<T> {
        // Ignores both parameters and always returns a NothingQuoteAdapter bound to this
        // fragment's context.
        return NothingQuoteAdapter(getContext(), this)
    }

    /**
     * 处理基本列表的股票样式
     *
     * @param cell
     * @param vq
     * @param targetDataCell
     */
    fun handleDefaultFirstConvertQuoteCell(
        cell: ViewCell?,
        vq: ViewQuotation?,
        targetDataCell: DataCell
    ) {
        // A null quotation leaves the cell untouched. Otherwise TransferUtils.transferName picks
        // the display name from name, traditionalName and englishName, and passes it with the
        // market id and code to the full overload.
        if (vq != null) {
            handleDefaultFirstConvertQuoteCell(
                cell,
                vq,
                TransferUtils.transferName(
                    vq.name,
                    vq.traditionalName,
                    vq.englishName
                ),
                vq.marketId,
                vq.code,
                targetDataCell
            )
        }
    }

    fun handleDefaultFirstConvertQuoteCell(
        cell: ViewCell?,
        vq: ViewQuotation?,
        name: String? = "",
        marketId: Int = -1,
        code: String? = "",
        targetDataCell: DataCell
    ) {
        // Title, code and mark are set even when vq is null. Called without name, marketId or
        // code, the defaults give empty text, an empty code and the mark for market id -1.
        targetDataCell.text = name
        targetDataCell.textSize = getTitleTextSize()
        targetDataCell.textColor = UIUtils.getColorByAttr(
            context,
            R.attr.quote_list_item_title
        )
        targetDataCell.code = code
        targetDataCell.codeTextSize = getCodeTextSizeSp()
        targetDataCell.codeColor = UIUtils.getColorByAttr(
            context,
            R.attr.quote_list_item_subtitle
        )
        targetDataCell.mark = Stocks.getMarkString(marketId)
        // The same 12dp value becomes the cell padding and is also handed to the deferred
        // stock-state styling.
        val pd = UIUtils.dp2px(context, 12f)
        targetDataCell.paddingEx = PaddingEx(
            pd
        )
        if (vq != null) {
            // Queued through post, so the state styling runs later against the cell's views; it is
            // skipped entirely when vq is null.
            post {
                applyFirstCellStockState(
                    cell,
                    pd,
                    vq
                )
            }
        }
    }

    @Suppress("LocalVariableName")
    fun handleDefaultOtherConvertQuoteCell(
        cell: ViewCell?,
        vq: ViewQuotation?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // A null quotation leaves the data cell unchanged, but setViewCellFonts still runs on the
        // cell view.
        if (vq != null) {
            val marketId = vq.marketId
            val usingHKUnit: Boolean = Stocks.isUsingHKUnit(marketId)
            val usMarket: Boolean = Stocks.isUSMarket(marketId)
            // context!! throws if there is no context. The unit strings are reloaded from
            // resources for every cell.
            val numberUnits: Array<String> = UIUtils.getStringArray(
                context!!.resources,
                R.array.number_unit
            )
            // The value is formatted for sortType using the unit strings plus the HK-unit and
            // US-market flags derived from the market id.
            targetDataCell.text = Fields.helper.getValueBy(
                context,
                vq,
                sortType,
                numberUnits,
                usingHKUnit,
                usMarket
            )
            targetDataCell.textSize = getItemTextSizeSp()
            targetDataCell.textColor = UIUtils.getColorByAttr(
                context,
                R.attr.quote_list_item_title
            )
            targetDataCell.gravity = itemGravity
            targetDataCell.paddingEx = itemPaddingEx
            // Auto-fit starts from the 15sp item text size; the two remaining arguments are passed
            // as given.
            targetDataCell.autoFit = AutoFit(
                true,
                getItemTextSizeSp(),
                6f,
                6
            )
            // Only sort types 1, 2 and 3 replace the plain title color set above. They use
            // BUtils.getColor with vq.change and the title color attribute. For example, sortType
            // 4 keeps the plain color.
            if (sortType == 1 || sortType == 2 || sortType == 3) {
                targetDataCell.textColor = BUtils.getColor(
                    context,
                    vq.change,
                    R.attr.quote_list_item_title
                )
            }
        }
        // Runs on every call, including a null quotation, after all data-cell settings.
        setViewCellFonts(cell)
    }

    /**
     * 初始化
     */
    @CallSuper
    override fun initChildData() {
        super.initChildData()
        val titleBg =
            UIUtils.getColorByAttr(context, R.attr.quote_list_title_bg)
        val titleText =
            UIUtils.getColorByAttr(
                context,
                R.attr.market_hk_warrant_filtrate_text
            )
        setListViewDivider(
            UIUtils.getColorByAttr(
                context,
                R.attr.quote_list_item_divide
            ), UIUtils.dp2px(context, 1f)
        )
        setListViewTitleStyle(titleBg, titleText, getTitleTextSize())
        setListViewFirstTitleLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        setListViewFirstTitleLayoutPadding(UIUtils.dp2px(context, 10f), -1, -1, -1)
        val footerBg = UIUtils.getColorByAttr(
            context, R.attr.quote_list_item_footer_bg
        )
        val footerText =
            UIUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        setListViewFooterStyle(
            footerBg, footerText, 14f, Gravity.CENTER_HORIZONTAL or
                    Gravity.CENTER_VERTICAL
        )
        // Divider flags are read once here, so footer dividers follow the row count at this
        // moment; with count 0 they stay disabled.
        mListView.setHeaderDividersEnabled(isHeaderDividersEnabled)
        mListView.setFooterDividersEnabled(isFooterDividersEnabled)
        val ctx = context
        // The host context is preferred; the parent fragment is checked only when the context does
        // not implement OnBasicScrollListener.
        var sl: OnBasicScrollListener? = if (ctx is OnBasicScrollListener) ctx else null
        if (sl == null) {
            val parent = parentFragment
            sl = if (parent is OnBasicScrollListener) parent else null
        }
        mOnBasicScrollListener = sl
        val noDataDrawable = UIUtils.getDrawableByAttr(
            context, R.attr.trade_summary_def_no_data
        )
        // Only the no-data drawable is set; the other two slots receive null.
        mLoadingHelper.setDrawable(null, noDataDrawable, null)
    }

    /**
     * Evaluated each time it is read, so it is true only while the list holds rows.
     */
    open val isFooterDividersEnabled: Boolean
        get() = count > 0

    abstract fun getFrom(): String

    open val isHeaderDividersEnabled: Boolean
        get() = false

    open val itemGravity: Int
        get() {
            return Gravity.END or Gravity.CENTER_VERTICAL
        }

    open val itemPaddingEx: PaddingEx
        get() {
            val pd = UIUtils.dp2px(context, 12f)
            // Only the end edge gets the 12dp padding, matching the END gravity of value cells.
            return PaddingEx(end = pd)
        }

    override fun getQuoteUrl(): QuoteUrl<*> {
        return GlobalConfig.quoteUrl
    }

    override val refreshColor: Int get() {
        return UIUtils.getColorByAttr(context, R.attr.colorAccent)
    }

    override val requestCount: Int get() {
        // Page size; onFinalUpdateInvoked also compares the row count against it.
        return 40
    }

    override fun getFontScale(context: Context?): Float {
        // The context argument is ignored; the scale always comes from GlobalConfig for the
        // fragment's own context.
        return GlobalConfig.getFontScale(getContext())
    }

    override fun isAlwaysShowingFooter(): Boolean = false

    override fun handleMoreEmptyList(msg: String?, isGettingMore: Boolean) {
        // When the footer is always shown, the base empty-list handling is skipped and the footer
        // shows the no-more text instead. Here that applies only to subclasses that return true.
        if (isAlwaysShowingFooter()) {
            setListViewFooterText(
                UIUtils.getString(
                    context,
                    com.velvono.R.string.loading_no_more
                )
            )
            return
        }
        super.handleMoreEmptyList(msg, isGettingMore)
    }

    override fun handleMoreErrorList(msg: String?, isGettingMore: Boolean) {
        // Same pattern for errors: the footer shows the failure text and the base error handling
        // is skipped.
        if (isAlwaysShowingFooter()) {
            setListViewFooterText(
                UIUtils.getString(
                    context,
                    com.velvono.R.string.fail_get_data
                )
            )
            return
        }
        super.handleMoreErrorList(msg, isGettingMore)
    }

    override fun handleRowConvertQuoteCell(
        rowLayout: QuoteRow?,
        t: T,
        row: Int
    ) {
        // Only paints the row background; cell content comes from handleFirstConvertQuoteCell and
        // handleConvertQuoteCell.
        rowLayout?.setBackgroundColor(getItemBackground())
    }

    override fun getItemBackground(): Int = UIUtils.getColorByAttr(
        context,
        R.attr.quote_list_item_bg
    )

    override fun getCodeTextSizeSp(): Float = 12f

    override fun getItemTextSizeSp(): Float = 15f

    override fun getTitleTextSize(): Float = 14f

    abstract override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: T,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    )

    abstract override fun handleFirstConvertQuoteCell(
        cell: ViewCell?,
        data: T,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    )

    override fun onFinalUpdateInvoked(thisCells: List<T>?, append: Boolean) {
        super.onFinalUpdateInvoked(thisCells, append)
        // Scrolls to the top only on a fresh load whose row count equals the page size. A
        // non-append update of 40 rows scrolls; 39 rows, or any append, does not.
        if (!append && count == requestCount) {
            scrollTop()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Clicks are ignored while rows are being moved sideways, so horizontal swipes do not open
        // the detail screen.
        if (!isMovingLeftRight()) {
            val firstVisiblePosition = getFirstVisiblePosition()
            // end is exclusive: one past the last visible position.
            val end = getLastVisiblePosition() + 1
            // position, like the visible range, counts the header row, which is how
            // StockDetailActivity.start looks rows up, so it is passed unchanged.
            val clickedRow = position
            StockDetailActivity.start(myActivity, parent, firstVisiblePosition, end, clickedRow, getFrom())
            LogUtils.DEBUG.d(
                "新报价表",
                "点击行位置：$position/$clickedRow, first：$firstVisiblePosition， end：$end"
            )
        }
    }

    override fun onScrollLeftRightChanged(
        ql: QuoteRowOtherCellLayout?,
        toLeft: Boolean,
        isEnd: Boolean
    ) {
        super.onScrollLeftRightChanged(ql, toLeft, isEnd)
        // Forwarded after the base handling; nothing happens when no listener was found.
        mOnBasicScrollListener?.onScrollChanged(
            toLeft,
            isEnd
        )
    }

    override fun onScrollStop(
        ql: QuoteRowOtherCellLayout?,
        scrollX: Int,
        scrollY: Int
    ) {
        super.onScrollStop(ql, scrollX, scrollY)
        mOnBasicScrollListener?.onScrollStop()
    }

    override var isGettingMore: Boolean
        get() = super.isGettingMore
        set(isGettingMore) {
        super.isGettingMore = isGettingMore
        // The footer switches to the loading-more text whenever a load-more starts. When loading
        // stops, it switches only if the footer is always shown; otherwise the footer stays as the
        // base class left it.
        if (!isGettingMore && !isAlwaysShowingFooter()) {
            return
        }
        setListViewFooterText(
            UIUtils.getString(
                context,
                com.velvono.R.string.loading_more
            )
        )
    }

    fun setListViewFirstTitleSortStyle(
        drawable: Int, textColor: Int, dw: Int, dh: Int,
        listener: View.OnClickListener?
    ) {
        // Sets the title text and sort drawable first. It then sets the layout gravity and a 12dp
        // start padding, replacing the 10dp that initChildData set.
        setListViewFirstTitleStyle(textColor, null, Gravity.END)
        setListViewFirstTitleSortDrawable(drawable, dw, dh)
        setListViewFirstTitleLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        setListViewFirstTitleLayoutPadding(UIUtils.dp2px(context, 12f), -1, -1, -1)
        // Wrapping the listener always installs a click handler; with a null listener, a click
        // does nothing.
        setListViewFirstTitleClickListener(View.OnClickListener { v -> listener?.onClick(v) })
    }

    fun setViewCellFonts(cell: ViewCell?) {
        // Only TextView cell views get the global fonts; null cells and other views are left
        // alone.
        if (cell != null && cell.cellView != null
            && cell.cellView is TextView
        ) {
            GlobalConfig.setNewFonts(
                context,
                cell.cellView as TextView
            )
        }
    }

    /**
     * Implemented by the host context or parent fragment to follow the list's horizontal column
     * scrolling.
     */
    interface OnBasicScrollListener {
        fun onScrollChanged(toLeft: Boolean, isEnd: Boolean)

        /**
         * 滚动停止
         */
        fun onScrollStop()
    }

    companion object {
        /**
         * 根据股票状态处理首列单元格样式
         *
         * @param cell
         * @param state
         * @param vq
         */
        private fun applyFirstCellStockState(
            cell: ViewCell?,
            state: Int,
            vq: ViewQuotation
        ) {
            // Only first-column cells are styled. Any other cell type, or a missing cell or title
            // view, makes this a no-op. A new StockStateHandler is created on each call.
            val rc: QuoteRowFirstCell? = if (cell is QuoteRowFirstCell) cell else null
            if (rc != null) {
                val tv = rc.cellView
                val tvCode = rc.titleView
                if (tv != null && tvCode != null) {
                    val ssh = StockStateHandler()
                    ssh.handleStockStateByNewQuoteList(
                        tv, tvCode,
                        state, 0, vq.symbolFlag
                    )
                }
            }
        }
    }
}
