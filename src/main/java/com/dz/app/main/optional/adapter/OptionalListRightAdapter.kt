/*
 * Binds the right-hand columns of a two-list quote table of watchlist rows, and flashes rows when
 * a pushed price arrives. createConvertItemView inflates a row and stores a ViewHolder in its tag.
 * handleConvertItemView then tags the row with its stock key, sets the top-row backgrounds and
 * passes the row to fillList, which renders the column chosen by sortType and may flash the whole
 * row for the price column. Flash state lives in handlers fetched per view hashCode through
 * getRefreshQuoteHandler, and each flashing view keeps its pending background-restore Runnable in
 * a view tag. Left-list rows are matched to right rows by adapter position or stock key, so both
 * halves of a row flash together.
 */
package com.dz.app.main.optional.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.dz.app.R
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.fragment.OptionalListFragment
import com.dz.app.main.optional.util.OptionalListDiffHelper
import com.dz.app.main.optional.util.OptionalRowFlashLog
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.velvono.quote.Fields
import com.velvono.quote.Settings
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.list.IConvert
import com.velvono.quote.list.RightAdapter
import com.velvono.quote.list.StockQuoteFragment
import com.velvono.util.DateFormatUtil
import com.velvono.util.DateTimeUtils
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

/**
 * 自选列表右边部分适配器
 */
class OptionalListRightAdapter(
    context: Context?,
    convert: IConvert<OptionalBean>?
) : RightAdapter<OptionalBean>(context, convert) {

    /** 为 true 时不做整行闪烁，只清除推送标记 */
    @Volatile
    var suppressRowFlash: Boolean = false

    /**
     * 单元格闪烁：通过 [RefreshQuoteHandler.setRecoverColor] 记录闪烁结束后要恢复的底色（置顶/默认），
     * 并延时把背景恢复为该底色。已在闪烁时跳过。
     */
    private fun applyColumnFlash(
        view: View,
        mode: Int,
        restoreColor: Int,
        source: String = "unknown",
        adapterPos: Int = -1,
    ) {
        // Flash state is keyed by the view's hashCode, so cancel and isShowing checks on the same
        // view reach this same handler. A view that is already showing a flash is left alone: this
        // method never restarts a running flash, and applyCoordinatedFlash exists for that case.
        val handler = getRefreshQuoteHandler(view.hashCode())
        if (handler.isShowing) {
            OptionalRowFlashLog.d(
                "applyFlash.skip",
                "source=$source|pos=$adapterPos|reason=alreadyShowing|view=${view.javaClass.simpleName}",
            )
            return
        }
        OptionalRowFlashLog.d(
            "applyFlash",
            "source=$source|pos=$adapterPos|mode=$mode|view=${view.javaClass.simpleName}@${System.identityHashCode(view)}",
        )
        // The recover colour is stored first, then the background is cleared to transparent and
        // the flash starts with mode. A delayed restore is also queued, which paints restoreColor
        // 550 ms later.
        handler.setRecoverColor(restoreColor)
        view.setBackgroundColor(Color.TRANSPARENT)
        handler.handleMessage(view, mode)
        scheduleColumnBackgroundRestore(view, restoreColor)
    }

    /**
     * 协同闪烁：若该 View 已在闪烁，先取消当前闪烁及待执行的底色恢复，再重新开始闪烁。
     */
    private fun applyCoordinatedFlash(
        view: View,
        mode: Int,
        restoreColor: Int,
        source: String,
        adapterPos: Int,
    ): Boolean {
        // Unlike applyColumnFlash, this method cancels a running flash instead of skipping it. The
        // recover colour is updated before cancelFlash, the pending restore Runnable is removed
        // from the view's queue and its tag is cleared, and then applyColumnFlash starts a fresh
        // flash. The method always returns true, so the caller's flags record that a flash was
        // requested.
        val handler = getRefreshQuoteHandler(view.hashCode())
        if (handler.isShowing) {
            OptionalRowFlashLog.d(
                "applyFlash.cancel",
                "source=$source|pos=$adapterPos|reason=alreadyShowing|view=${view.javaClass.simpleName}",
            )
            handler.setRecoverColor(restoreColor)
            handler.cancelFlash()
            (view.getTag(R.id.optional_row_flash_restore) as? Runnable)?.let { pending ->
                view.removeCallbacks(pending)
                view.setTag(R.id.optional_row_flash_restore, null)
            }
        }
        applyColumnFlash(view, mode, restoreColor, source, adapterPos)
        return true
    }

    /**
     * At most one restore is pending per view, because the Runnable held in the
     * optional_row_flash_restore tag is removed before the new one is stored and posted. For
     * example, two flashes 300 ms apart leave only the second restore, which fires 550 ms after
     * the second flash.
     */
    private fun scheduleColumnBackgroundRestore(view: View, restoreColor: Int) {
        (view.getTag(R.id.optional_row_flash_restore) as? Runnable)?.let { pending ->
            view.removeCallbacks(pending)
        }
        val restore = Runnable { view.setBackgroundColor(restoreColor) }
        view.setTag(R.id.optional_row_flash_restore, restore)
        view.postDelayed(restore, 550L)
    }

    /**
     * Cancels flashes on the rows currently attached to both lists of host, the right list first
     * and then the left; rows scrolled out of view are not children and are not touched.
     */
    fun cancelVisibleRowFlashes(host: StockQuoteFragment<*>) {
        cancelListViewRowFlashes(host.rightListView)
        cancelListViewRowFlashes(host.leftListView)
    }

    private fun cancelListViewRowFlashes(listRef: AbsListView?) {
        if (listRef == null) {
            return
        }
        for (i in 0 until listRef.childCount) {
            cancelRowFlash(listRef.getChildAt(i))
        }
    }

    private fun cancelRowFlash(view: View?) {
        if (view == null) {
            return
        }
        // Before cancelling, the handler is given the colour this row should return to, which is
        // worked out from its stock-key tag. Any queued restore Runnable is then removed and its
        // tag cleared, so it cannot repaint the row later.
        val handler = getRefreshQuoteHandler(view.hashCode())
        handler.setRecoverColor(resolveRestoreColorForView(view))
        handler.cancelFlash()
        (view.getTag(R.id.optional_row_flash_restore) as? Runnable)?.let { pending ->
            view.removeCallbacks(pending)
            view.setTag(R.id.optional_row_flash_restore, null)
        }
    }

    private fun resolveRestoreColorForView(view: View): Int {
        // Reads the key stored by handleConvertItemView. Three cases give TRANSPARENT: a missing
        // tag, a key with no '|' (substringAfterLast then returns the default "0"), and a key
        // ending in "|0". A key ending in, say, "|1" gives the top-row colour.
        val stockKey = view.getTag(R.id.optional_row_stock_key) as? String
        // stockKey 末段非 "0" 时按置顶行恢复底色
        if (stockKey == null || stockKey.substringAfterLast('|', "0") == "0") {
            return Color.TRANSPARENT
        }
        return getTopRowBackgroundColor()
    }

    private fun setRightColumnBackgrounds(parentView: View, color: Int) {
        if (parentView !is ViewGroup) {
            return
        }
        for (i in 0 until parentView.childCount) {
            val cell = parentView.getChildAt(i)
            // 状态闪烁期间不要覆盖闪烁底色
            if (getRefreshQuoteHandler(cell.hashCode()).isShowing) {
                continue
            }
            cell.setBackgroundColor(color)
        }
    }

    private fun setupTextSizeByOrientation(
        itemValue: TextView,
        itemValueBadge: TextView,
        itemMarketPrice: TextView,
        fundDateText: TextView,
    ) {
        // Only landscape changes sizes; in portrait the layout's sizes and auto-size settings
        // stay. Auto-sizing is switched off before textSize is set, because TextView ignores
        // setTextSize while auto-size is enabled.
        if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(itemValueBadge, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(itemMarketPrice, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(fundDateText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            itemValueBadge.textSize = 14f
            itemMarketPrice.textSize = 11f
            fundDateText.textSize = 11f
            // A sortType of -1 matches no auto-fit column, so itemValue gets the fixed 14sp branch
            // until fillList reapplies the size for the real column.
            applyLandscapeValueTextSize(itemValue, -1)
        }
    }

    /**
     * 横屏时按列类型设置数值字号：成交额、市值列自适应，其余固定 14sp。
     * 每次 [fillList] 绑定后都会重新调用。
     */
    private fun applyLandscapeValueTextSize(itemValue: TextView, sortType: Int) {
        // This runs on every bind, so a recycled row that last showed an auto-fit column is reset
        // to 14sp when it shows another column, and the reverse.
        if (mContext.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        when (sortType) {
            4, 5 -> UIUtils.autoFitTextSize(itemValue)
            else -> {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(itemValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                itemValue.textSize = 14f
            }
        }
    }

    override fun createConvertItemView(inflater: LayoutInflater): View {
        // Because the root is null, the layout_ attributes on the layout's root element are not
        // applied during this inflation.
        val inflate = inflater.inflate(R.layout.optional_list_item_layout, null)
        val itemValue = inflate.findViewById<TextView>(R.id.itemValue)
        val itemValueBadge = inflate.findViewById<TextView>(R.id.itemValueBadge)
        val usPrevPosLayout = inflate.findViewById<LinearLayout>(R.id.usPrevPosLayout)
        val itemMarketPrice = inflate.findViewById<TextView>(R.id.itemMarketPrice)
        val itemMarketMark = inflate.findViewById<TextView>(R.id.itemMarketMark)
        val fundDateText = inflate.findViewById<TextView>(R.id.fundDateText)
        GlobalConfig.setNewFonts(mContext, itemValue, fundDateText)
        GlobalConfig.setNewFonts(mContext, itemValueBadge)
        // fillList reaches these views only through this tag and returns early when the tag is not
        // a ViewHolder, so the tag must be set before the row is ever bound.
        inflate.tag = ViewHolder(
            itemValue = itemValue,
            itemValueBadge = itemValueBadge,
            usPrevPosLayout = usPrevPosLayout,
            itemMarketPrice = itemMarketPrice,
            itemMarketMark = itemMarketMark,
            fundDate = fundDateText,
        )
        setupTextSizeByOrientation(itemValue, itemValueBadge, itemMarketPrice, fundDateText)
        return inflate
    }

    override fun getUpResourcesId(): Int = R.drawable.bg_shape_r4_optional_list_red

    override fun getDownResourceId(): Int = R.drawable.bg_shape_r4_optional_list_green

    override fun getEvenResourceId(): Int = R.drawable.bg_shape_r4_quote_list_gray

    override fun hasStableIds(): Boolean = true

    /**
     * Ids come from OptionalListDiffHelper.stableItemId for the item at that position, so with
     * hasStableIds true an id follows the item rather than its position.
     */
    override fun getItemId(position: Int): Long = OptionalListDiffHelper.stableItemId(getItem(position))

    override fun handleConvertItemView(
        itemView: View?,
        position: Int,
        optionalBean: OptionalBean?,
        title: String?,
        parentView: View
    ): Boolean {
        // The stock-key tag and the backgrounds are refreshed only when both the item view and the
        // bean exist; if either is null, parentView keeps its previous key tag.
        itemView?.let { view ->
            optionalBean?.let { bean ->
                parentView.setTag(R.id.optional_row_stock_key, OptionalListDiffHelper.stockKey(bean))
                applyRowBackgrounds(view, bean, parentView)
            }
        }
        // Clears the cached adapter position so that resolveRowPosition looks it up again;
        // otherwise a recycled row would keep the position cached when it last flashed.
        parentView.setTag(R.id.optional_row_adapter_position, null)
        // The value from getIndexByTitle for this column title becomes the sortType that fillList
        // switches on.
        fillList(getIndexByTitle(title), optionalBean, parentView, itemView)
        return true
    }

    /**
     * Only an explicit true counts; a null bean or a false flag both give false.
     */
    override fun isCopyPush(data: OptionalBean?): Boolean = data?.isCopyPush == true

    fun isRowFlashing(rowView: View?): Boolean {
        if (rowView == null) {
            return false
        }
        // Checks the handler of the left flash target first and then the row's own handler; either
        // one showing makes the row count as flashing. A null row never counts as flashing.
        if (getRefreshQuoteHandler(resolveLeftFlashTarget(rowView).hashCode()).isShowing) {
            return true
        }
        return getRefreshQuoteHandler(rowView.hashCode()).isShowing
    }

    /**
     * 复制推送：价格变化时同一轮闪烁右侧与左侧对应行。
     */
    fun flashCoordinatedPushRow(
        host: StockQuoteFragment<*>,
        adapterPos: Int,
        bean: OptionalBean,
    ): CoordinatedFlashResult {
        // The guards run in this order. If row flashing is off or suppressed, the bean's copy-push
        // state is cleared and NONE is returned. A bean that is not a copy push is returned
        // untouched.
        if (!Settings.needFlashRow) {
            OptionalRowFlashLog.d("coord.skip", "pos=$adapterPos|reason=needFlashRow=false")
            bean.clearCopyPushState()
            return CoordinatedFlashResult.NONE
        }
        if (suppressRowFlash) {
            OptionalRowFlashLog.d("coord.skip", "pos=$adapterPos|reason=suppressRowFlash")
            bean.clearCopyPushState()
            return CoordinatedFlashResult.NONE
        }
        if (!bean.isCopyPush) {
            OptionalRowFlashLog.d("coord.skip", "pos=$adapterPos|reason=notCopyPush")
            return CoordinatedFlashResult.NONE
        }

        val rightList = list
        val isTop = isTopRow(bean)
        val isFund = isFundType(bean)
        val dec = Stocks.getDecByMarket(bean.marketId)
        // The new text is formatted exactly as fillList formats the price column, funds to 3
        // decimals and others to the market's decimal count. This keeps the comparison with the
        // old text in step with what the row displays.
        val newText = if (isFund) {
            if (bean.price.isNaN()) {
                mContext.getString(R.string.none2)
            } else {
                NumberUtils.format(bean.price.toString(), 3, false)
            }
        } else {
            QuoteUtils.getPrice(bean.price, dec)
        }
        // The old text comes from the pre-push display price; when that price is NaN, newText is
        // used, so priceChanged is false and nothing flashes.
        val oldText = resolveOldPriceText(bean, newText, dec, isFund)
        val priceChanged = hasPriceChanged(oldText, newText)
        val rightDesc = OptionalRowFlashLog.describeVisibleRow(host.rightListView, adapterPos, "right")
        val leftDesc = OptionalRowFlashLog.describeVisibleRow(host.leftListView, adapterPos, "left")
        OptionalRowFlashLog.d(
            "coord.begin",
            "pos=$adapterPos|bean=${OptionalRowFlashLog.stockLabel(bean)}|old=$oldText|new=$newText|priceChanged=$priceChanged|isTop=$isTop|$rightDesc|$leftDesc",
        )

        // Both flags stay false unless a row view is found and flashed. The finally block clears
        // the copy-push state whatever happens inside, including when the price did not change.
        var rightFlashed = false
        var leftFlashed = false
        try {
            // Top rows go back to the top-row background after the flash, and all other rows to
            // transparent.
            val restoreColor = if (isTop) getTopRowBackgroundColor() else Color.TRANSPARENT
            if (!priceChanged) {
                OptionalRowFlashLog.d("coord.noPriceChange", "pos=$adapterPos|old=$oldText|new=$newText")
            } else {
                // The mode comes from the numeric difference of the two texts; for example, old
                // "10.50" and new "10.52" pass about 0.02 as a double to getModeBy.
                val mode = getModeBy(
                    NumberUtils.toDouble(newText) - NumberUtils.toDouble(oldText),
                )
                @Suppress("UNCHECKED_CAST")
                val leftList = (host.leftAdapter?.getList() as List<OptionalBean>?) ?: rightList
                // Each side is searched first by the stock-key tag and then by adapter position
                // checked against the data list.
                val rightView = findCoordinatedRowView(
                    host.rightListView,
                    rightList,
                    bean,
                    adapterPos,
                )
                if (rightView != null) {
                    rightFlashed = applyCoordinatedFlash(
                        rightView,
                        mode,
                        restoreColor,
                        "coord-right",
                        adapterPos,
                    )
                } else {
                    OptionalRowFlashLog.d(
                        "coord.right.miss",
                        "pos=$adapterPos|$rightDesc",
                    )
                }

                val leftView = findCoordinatedRowView(
                    host.leftListView,
                    leftList,
                    bean,
                    adapterPos,
                )
                if (leftView != null) {
                    // The left row goes through resolveLeftFlashTarget, the same mapping used by
                    // isRowFlashing and isFullRowFlashing, so those checks and this flash refer to
                    // the same view.
                    leftFlashed = applyCoordinatedFlash(
                        resolveLeftFlashTarget(leftView),
                        mode,
                        restoreColor,
                        "coord-left",
                        adapterPos,
                    )
                } else {
                    OptionalRowFlashLog.d(
                        "coord.left.miss",
                        "pos=$adapterPos|$leftDesc",
                    )
                }
                OptionalRowFlashLog.d(
                    "coord.flash",
                    "pos=$adapterPos|mode=$mode|rightFlashed=$rightFlashed|leftFlashed=$leftFlashed",
                )
            }
        } finally {
            bean.clearCopyPushState()
        }
        return CoordinatedFlashResult(rightFlashed = rightFlashed, leftFlashed = leftFlashed)
    }

    /** 置顶行父容器设置置顶底色；未在闪烁的列清空底色 */
    private fun applyRowBackgrounds(
        rowView: View,
        bean: OptionalBean,
        parentView: View,
    ) {
        // The parent gets the top-row or transparent colour, and the row view itself is cleared to
        // transparent. Each is skipped while its own handler shows a flash, so binding during a
        // flash does not paint over the flash.
        applyTopRowParentBackground(parentView, bean)
        if (!getRefreshQuoteHandler(rowView.hashCode()).isShowing) {
            rowView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Any non-zero statusTop marks a top row; a null bean is never a top row.
     */
    private fun isTopRow(bean: OptionalBean?): Boolean = bean != null && bean.statusTop != 0

    private fun resolveOldPriceText(
        bean: OptionalBean,
        newText: String,
        dec: Int,
        isFund: Boolean,
    ): String {
        // Formats the previous push price the same way as the new one. A NaN price returns newText
        // unchanged, which makes the two texts equal, so the caller sees no change.
        val prePrice = bean.getPrePushDisplayPrice()
        if (prePrice.isNaN()) {
            return newText
        }
        return if (isFund) {
            NumberUtils.format(prePrice.toString(), 3, false)
        } else {
            QuoteUtils.getPrice(prePrice, dec)
        }
    }

    /**
     * Compares first as text and then as numbers. "1.20" and "1.2" differ as strings but parse to
     * the same value, so they count as unchanged. Two texts that both parse to NaN, such as two
     * placeholders, also count as unchanged; any other numeric difference counts as a change.
     */
    private fun hasPriceChanged(oldText: String, newText: String): Boolean {
        if (oldText == newText) {
            return false
        }
        val oldVal = NumberUtils.toDouble(oldText)
        val newVal = NumberUtils.toDouble(newText)
        if (oldVal.isNaN() && newVal.isNaN()) {
            return false
        }
        return oldVal != newVal
    }

    /**
     * Result of a coordinated flash. The fields are JVM fields for Java callers, and the
     * is-prefixed getters return the same values. NONE is one shared instance; the class has no
     * value equality, so two results with the same flags are not equal().
     */
    class CoordinatedFlashResult(
        @JvmField val rightFlashed: Boolean,
        @JvmField val leftFlashed: Boolean,
    ) {
        val isRightFlashed: Boolean
            get() = rightFlashed

        val isLeftFlashed: Boolean
            get() = leftFlashed

        companion object {
            @JvmField
            val NONE = CoordinatedFlashResult(rightFlashed = false, leftFlashed = false)
        }
    }

    private fun findCoordinatedRowView(
        listRef: AbsListView?,
        dataList: List<OptionalBean>?,
        bean: OptionalBean,
        adapterPos: Int,
    ): View? {
        // A match on the stock-key tag does not depend on the row's position, so it is tried
        // first. Only rows whose key tag matches are found this way; if none matches, the search
        // falls back to adapter position and the data list.
        val stockKey = OptionalListDiffHelper.stockKey(bean)
        findVisibleRowViewByStockKey(listRef, stockKey)?.let { return it }
        return findVisibleRowViewByBean(listRef, dataList, bean, adapterPos)
    }

    private fun findVisibleRowViewByStockKey(listRef: AbsListView?, stockKey: String): View? {
        // An empty key never matches, so a bean without a key always goes on to the position-based
        // search.
        if (listRef == null || stockKey.isEmpty()) {
            return null
        }
        for (i in 0 until listRef.childCount) {
            val child = listRef.getChildAt(i) ?: continue
            // Kotlin's == on the tag compares by equals, so equal keys held in distinct String
            // instances still match.
            if (child.getTag(R.id.optional_row_stock_key) == stockKey) {
                return child
            }
        }
        return null
    }

    /** 先按 adapterPos 命中，再按股票 key 扫描可见行 */
    private fun findVisibleRowViewByBean(
        listRef: AbsListView?,
        dataList: List<OptionalBean>?,
        bean: OptionalBean,
        adapterPos: Int,
    ): View? {
        if (listRef == null) {
            return null
        }
        // With no data list, the row at adapterPos is returned without checking which stock it
        // shows.
        if (dataList == null) {
            return findVisibleRowView(listRef, adapterPos)
        }
        // A positional hit is accepted only if the bean at adapterPos has the same key as bean;
        // otherwise the visible range is scanned. For example, if the bean moved from position 5
        // to 7 and 7 is visible, the child for 7 is returned.
        val byPos = findVisibleRowView(listRef, adapterPos)
        if (byPos != null && adapterPos in dataList.indices &&
            OptionalListDiffHelper.stockKey(dataList[adapterPos]) == OptionalListDiffHelper.stockKey(bean)
        ) {
            return byPos
        }
        val targetKey = OptionalListDiffHelper.stockKey(bean)
        val first = listRef.firstVisiblePosition
        val last = listRef.lastVisiblePosition
        // Positions outside the data list and null entries are skipped, and the first position
        // whose key matches wins.
        for (pos in first..last) {
            if (pos !in dataList.indices) {
                continue
            }
            if (dataList[pos]?.let(OptionalListDiffHelper::stockKey) == targetKey) {
                return findVisibleRowView(listRef, pos)
            }
        }
        return null
    }

    private fun findVisibleRowView(listRef: AbsListView?, adapterPos: Int): View? {
        if (listRef == null) {
            return null
        }
        val firstVisible = listRef.firstVisiblePosition
        // Adapter positions map to children by their offset from the first visible position. With
        // firstVisiblePosition 10 and 4 children, position 13 is child 3, while positions 14 and 9
        // both give null.
        val childIndex = adapterPos - firstVisible
        if (childIndex !in 0 until listRef.childCount) {
            return null
        }
        return listRef.getChildAt(childIndex)
    }

    /**
     * Both branches leave the background alone while the parent's own flash is showing, so a bind
     * during a flash never paints over it.
     */
    private fun applyTopRowParentBackground(parentView: View, bean: OptionalBean?) {
        if (isTopRow(bean)) {
            if (!getRefreshQuoteHandler(parentView.hashCode()).isShowing) {
                parentView.setBackgroundColor(getTopRowBackgroundColor())
            }
        } else if (!getRefreshQuoteHandler(parentView.hashCode()).isShowing) {
            parentView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The colour is read from a theme attribute on each call, so it follows the current theme.
     */
    private fun getTopRowBackgroundColor(): Int =
        UIUtils.getColorByAttr(mContext, R.attr.optional_edit_list_item_half_transparent_bg)

    private fun fillList(
        sortType: Int,
        optionalBean: OptionalBean?,
        parentView: View,
        itemView: View?
    ) {
        itemView?.let {
            val viewHolder = itemView.tag as? ViewHolder ?: return
            val itemValue: TextView = viewHolder.itemValue
            val itemValueBadge: TextView = viewHolder.itemValueBadge
            val usPrevPosLayout: LinearLayout = viewHolder.usPrevPosLayout
            val itemMarketPrice: TextView = viewHolder.itemMarketPrice
            val itemMarketMark: TextView= viewHolder.itemMarketMark
            val fundDateText: TextView= viewHolder.fundDate
            // 重置显示状态
            itemValue.visibility = View.VISIBLE
            itemValueBadge.visibility = View.GONE
            val none2 = mContext.getString(R.string.none2)
            var value: String = none2
            // A null bean shows the placeholder in the value and date fields and hides the
            // pre/post layout; the other fields keep whatever the recycled row last showed.
            if (optionalBean == null) {
                itemValue.text = value
                fundDateText.text = value
                usPrevPosLayout.visibility = View.GONE
                return
            }
            var badgeRes = 0
            var badgeColor = 0
            // valueColor starts as the colour BUtils gives for 0.0. Columns that never set it,
            // such as turnover, market value and amplitude, keep that colour.
            var valueColor =
                BUtils.getColor(mContext, 0.0, R.attr.market_hk_ah_list_item_title)
            val dec = Stocks.getDecByMarket(optionalBean.marketId)
            // priceColor follows the sign of change, and extColor follows the fund change
            // percentage. extColor replaces valueColor for every fund row that is shown as plain
            // text.
            val priceColor = BUtils.getColor(
                mContext,
                optionalBean.change,
                R.attr.market_hk_ah_list_item_title
            )
            val extColor = BUtils.getColor(
                mContext,
                if (optionalBean.newSymbol != null) optionalBean.newSymbol.changeFundPct else 0.0,
                R.attr.market_hk_ah_list_item_title
            )
            var isShowPrePostLayout = false
            var usPrice = ""
            // Pre/post data is considered only where isUsStock holds; otherwise usPrice stays
            // empty and the layout is hidden.
            if (isUsStock(optionalBean.marketId)) {
                usPrice = getValueBy(optionalBean, 1)
                isShowPrePostLayout = this.isShowPrePostLayout(optionalBean, usPrice)
            }
            usPrevPosLayout.visibility = if (isShowPrePostLayout) View.VISIBLE else View.GONE

            val fund = Stocks.isFund(optionalBean.marketCode)
            // fundDateText is hidden by default. Only the price column for funds and the
            // ST_SELF_INCOME column show it.
            fundDateText.visibility = View.GONE
            when (sortType) {
                // 最新价
                1 -> {
                    itemMarketMark.visibility = View.GONE
                    val newPrice = if (fund) {
                        if (optionalBean.price.isNaN()) {
                            none2
                        } else {
                            NumberUtils.format(optionalBean.price.toString(), 3, false)
                        }
                    } else {
                        QuoteUtils.getPrice(optionalBean.price, dec)
                    }
                    // The fallback old text is what itemValue shows now, so this must run before
                    // itemValue.text is replaced at the end of fillList; the flash then compares
                    // the previous display with the new one.
                    val oldPrice = resolveOldPriceText(optionalBean, itemValue.text.toString(), dec, fund)
                    flashFullRow(parentView, oldPrice, newPrice, optionalBean)
                    value = newPrice
                    valueColor = priceColor
                    if (isShowPrePostLayout) {
                        itemMarketPrice.text = usPrice
                    }
                    if (fund) {
                        // The expiry date is reformatted from yyyy-MM-dd to MM-dd, with the
                        // placeholder as the fallback.
                        val expireDate = DateFormatUtil.convertDateFormat(
                            optionalBean.newSymbol?.expireDate,
                            "yyyy-MM-dd",
                            "MM-dd",
                            none2
                        )
                        fundDateText.visibility = View.VISIBLE
                        fundDateText.text = expireDate
                    } else {
                        fundDateText.visibility = View.GONE
                    }
                }

                // 涨跌幅
                2 -> {
                    // Funds show the fund change percentage, or NaN when there is no newSymbol;
                    // all other rows show changePct.
                    value = if (fund) {
                        QuoteUtils.getPercentWithSign(
                           optionalBean.newSymbol?.changeFundPct ?: Double.NaN,
                            dec
                        )
                    } else {
                        QuoteUtils.getPercentWithSign(optionalBean.changePct, dec)
                    }
                    val changePct = if (isFundType(optionalBean)) optionalBean.newSymbol?.changeFundPct ?: Double.NaN else optionalBean.changePct
                    // The badge follows the sign: above zero red, below zero green, otherwise
                    // gray. A NaN percentage fails both comparisons and so gets gray.
                    badgeRes = if (changePct > 0.0) {
                        R.drawable.bg_shape_r4_quote_list_red
                    } else if (changePct < 0.0) {
                        R.drawable.bg_shape_r4_quote_list_green
                    } else {
                        R.drawable.bg_shape_r4_quote_list_gray
                    }
                    badgeColor = BUtils.getColor(mContext, changePct, R.attr.optional_pct_even_bg)
                    // In landscape the badge is dropped, so the value falls through to the
                    // plain-text branch below.
                    if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        badgeRes = 0
                    }
                    if (isShowPrePostLayout) {
                        itemMarketPrice.text = getValueBy(optionalBean, 2)
                        itemMarketMark.visibility = View.VISIBLE
                        // The mark text depends on isPrevOrIn for newSymbol, the same test
                        // getValueBy uses to choose its field code.
                        itemMarketMark.text = if (isPrevOrIn(optionalBean.newSymbol)) {
                            mContext.getString(R.string.stock_detail_us_prev)
                        } else {
                            mContext.getString(R.string.stock_detail_us_post)
                        }
                    } else {
                        usPrevPosLayout.visibility = View.GONE
                    }
                    valueColor = priceColor
                }

                // 涨跌额
                3 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    value = QuoteUtils.getWithSign(optionalBean.change, dec)
                    valueColor = priceColor
                }

                // 成交额
                4 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    val units = mContext.resources.getStringArray(R.array.number_unit)
                    value = QuoteUtils.getAmount(optionalBean.dealAmount, 2, false, units, true)
                }

                // 市值
                5 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    val units = mContext.resources.getStringArray(R.array.number_unit)
                    value = if (optionalBean.newSymbol != null) {
                        Stocks.getValueBy(
                            mContext,
                            optionalBean.newSymbol,
                            5,
                            units
                        )
                    } else {
                        none2
                    }
                }

                // 换手率
                6 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    // The rate is divided by 100 before formatting, so a rate of 2.5 is passed as
                    // 0.025.
                    value = QuoteUtils.getPercentWithoutSign(
                        optionalBean.getHSRate() / 100.0,
                        2
                    )
                }

                // 市盈率，为负显示亏损
                7 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    val pe = optionalBean.peStatic
                    // Only negative values show the loss text; zero is formatted as a number.
                    value = if (pe < 0.0) {
                        mContext.getString(R.string.loss)
                    } else {
                        QuoteUtils.getPrice(pe, 2)
                    }
                }

                10 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    value = QuoteUtils.getPrice(optionalBean.volumeRate, 2)
                }

                // 振幅
                8 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    value = QuoteUtils.getPercentWithoutSign(optionalBean.amplitudeRate, 2)
                }

                11 -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    value = QuoteUtils.getPercentWithoutSign(optionalBean.wb, 2)
                }

                ST_CONTINUOUS_RISE_DAY -> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    val continuousRiseDay = optionalBean.continuousRiseDay
                    val riseDayColor = BUtils.getColor(
                        mContext,
                        continuousRiseDay.toDouble(),
                        R.attr.market_hk_ah_list_item_title
                    )
                    // History data always shows the placeholder in the default colour. Otherwise
                    // non-positive counts show "0", and the colour follows the sign of the count.
                    if (optionalBean.isHistoryData) {
                        value = none2
                    } else {
                        value = if (continuousRiseDay > 0) continuousRiseDay.toString() else "0"
                        valueColor = riseDayColor
                    }
                }
                // 加自选以来收益，下方显示加自选时间
                ST_SELF_INCOME-> {
                    itemMarketMark.visibility = View.GONE
                    usPrevPosLayout.visibility = View.GONE
                    val acc = optionalBean.selfIncome
                    if (optionalBean.isHistoryData) {
                        value = none2
                    }else {
                        // A NaN income shows "0.00" in the default colour rather than the
                        // placeholder.
                        if (acc.isNaN()) {
                            value = "0.00"
                        } else {
                            valueColor = BUtils.getColor(
                                mContext,
                                acc,
                                R.attr.market_hk_ah_list_item_title
                            )
                            value =
                                QuoteUtils.getPercentWithSign(acc, 2)
                        }
                    }

                    fundDateText.visibility = View.VISIBLE
                    // The date line under the value shows when the stock was added, formatted as a
                    // date only.
                    fundDateText.text = formatOptionalCreateTime(optionalBean.optionalCreateTime)
                }

                else -> {
                    // Any other sortType keeps the placeholder text and uses priceColor.
                    valueColor = priceColor
                }
            }

            // The delisted check comes after the switch, so it replaces whatever any column
            // produced with the placeholder.
            if (Fields.helper.isStockDelisted(optionalBean.symbolFlag)) {
                value = none2
            }
            // A non-zero badgeRes puts the value on the badge view, and the tint is applied only
            // when badgeColor is non-zero.
            if (badgeRes != 0) {
                itemValue.visibility = View.GONE
                itemValueBadge.visibility = View.VISIBLE
                itemValueBadge.setBackgroundResource(badgeRes)
                if (badgeColor != 0) {
                    itemValueBadge.backgroundTintList =
                        ColorStateList.valueOf(
                            badgeColor
                        )
                }
                itemValueBadge.text = value
            } else {
                itemValue.visibility = View.VISIBLE
                itemValueBadge.visibility = View.GONE
                // Fund rows use extColor in every column shown as plain text, overriding the
                // column's own colour.
                if (isFundType(optionalBean)) {
                    itemValue.setTextColor(extColor)
                } else {
                    itemValue.setTextColor(valueColor)
                }
                itemValue.text = value
            }
            applyLandscapeValueTextSize(itemValue, sortType)
        }
    }

    /** 整行闪烁：右侧行容器及左侧对应行 */
    private fun flashRow(parentView: View, mode: Int, isTop: Boolean, source: String) {
        // The right row's parent flashes first, then the matching left row, with the same mode and
        // restore colour. applyColumnFlash skips any view that is already flashing, so one half
        // can flash while the other does not.
        applyColumnFlash(
            parentView,
            mode,
            if (isTop) getTopRowBackgroundColor() else Color.TRANSPARENT,
            "$source-right",
        )
        val leftTopColor = if (isTop) getTopRowBackgroundColor() else Color.TRANSPARENT
        val leftRow = resolveLeftRowView(parentView)
        if (leftRow != null) {
            val leftTarget = resolveLeftFlashTarget(leftRow)
            applyColumnFlash(leftTarget, mode, leftTopColor, "$source-left")
        } else {
            // When no left row is found, the log records the row position, or -1 when the convert
            // target is not a StockQuoteFragment or has no right list.
            val ref = mIConvert as? StockQuoteFragment<*>
            val rightRef = ref?.rightListView
            val rowPos = if (ref != null && rightRef != null) {
                resolveRowPosition(parentView, rightRef)
            } else {
                -1
            }
            OptionalRowFlashLog.d(
                "flashRow.leftMiss",
                "source=$source|rowPos=$rowPos|mode=$mode",
            )
        }
    }

    /** 复制推送时整行闪烁；抑制闪烁时只清除推送标记 */
    private fun flashFullRow(parentView: View, oldValue: String, newValue: String, bean: OptionalBean?) {
        // The order of checks matters. Settings off or a null bean return at once. Suppression
        // clears the copy-push state. A bean that is not a copy push returns. A deferred flash
        // returns without clearing the state, so isCopyPush stays set.
        if (!Settings.needFlashRow || bean == null) {
            return
        }
        if (suppressRowFlash) {
            OptionalRowFlashLog.d(
                "flashFullRow.suppress",
                "bean=${OptionalRowFlashLog.stockLabel(bean)}",
            )
            bean.clearCopyPushState()
            return
        }
        if (!bean.isCopyPush) {
            return
        }
        if (shouldDeferPushFlash()) {
            OptionalRowFlashLog.d(
                "flashFullRow.defer",
                "bean=${OptionalRowFlashLog.stockLabel(bean)}|old=$oldValue|new=$newValue",
            )
            return
        }
        val isTop = isTopRow(bean)
        OptionalRowFlashLog.d(
            "flashFullRow.immediate",
            "bean=${OptionalRowFlashLog.stockLabel(bean)}|old=$oldValue|new=$newValue|isTop=$isTop",
        )
        // Inside the try, the flash runs only when the price changed and neither the right row nor
        // its left row is flashing. The finally clears the copy-push state whether or not a flash
        // ran.
        try {
            if (hasPriceChanged(oldValue, newValue) && !isFullRowFlashing(parentView)) {
                val mode = getModeBy(NumberUtils.toDouble(newValue) - NumberUtils.toDouble(oldValue))
                flashRow(parentView, mode, isTop, "immediate")
            } else {
                OptionalRowFlashLog.d(
                    "flashFullRow.skipFlash",
                    "bean=${OptionalRowFlashLog.stockLabel(bean)}|priceSame=${!hasPriceChanged(oldValue, newValue)}",
                )
            }
        } finally {
            bean.clearCopyPushState()
        }
    }

    /**
     * Deferral applies only when the convert target is an OptionalListFragment that asks for it;
     * any other target never defers.
     */
    private fun shouldDeferPushFlash(): Boolean =
        (mIConvert as? OptionalListFragment)?.shouldDeferPushFlash() == true

    /** 右侧行或左侧对应行是否正在闪烁 */
    private fun isFullRowFlashing(parentView: View): Boolean {
        // The right row is checked first. If it is not flashing, the left row found by position is
        // checked, and a missing left row counts as not flashing.
        if (getRefreshQuoteHandler(parentView.hashCode()).isShowing) {
            return true
        }
        val leftRow = resolveLeftRowView(parentView) ?: return false
        val leftTarget = resolveLeftFlashTarget(leftRow)
        return getRefreshQuoteHandler(leftTarget.hashCode()).isShowing
    }

    /** 按右侧行位置找到左侧列表中对应的可见行 */
    private fun resolveLeftRowView(parentView: View): View? {
        // The left row is found through the right row's adapter position, so it matches only while
        // both lists show the same positions. A missing fragment, list or position gives null.
        val fragment = mIConvert as? StockQuoteFragment<*> ?: return null
        val rightListView = fragment.rightListView ?: return null
        val leftListView = fragment.leftListView ?: return null
        val rowPos = resolveRowPosition(parentView, rightListView)
        if (rowPos < 0) {
            return null
        }
        return findVisibleRowView(leftListView, rowPos)
    }

    private fun resolveLeftFlashTarget(leftRow: View): View = leftRow

    /** 依次取缓存的 adapter 位置、列表行位置 tag，最后向 ListView 查询，并缓存结果 */
    private fun resolveRowPosition(parentView: View, rightList: AbsListView): Int {
        (parentView.getTag(R.id.optional_row_adapter_position) as? Int)?.takeIf { it >= 0 }?.let {
            return it
        }
        (parentView.getTag(com.velvono.R.id.quote_list_row_position) as? Int)?.takeIf { it >= 0 }?.let {
            // A position taken from the list-row tag is copied into this adapter's tag, so the
            // next lookup stops at the first check.
            parentView.setTag(R.id.optional_row_adapter_position, it)
            return it
        }
        // When neither tag holds a position, the loop climbs from parentView to the ancestor whose
        // parent is rightList, which is the list's child row, and asks the list for that row's
        // position. The result is cached until handleConvertItemView clears the tag on the next
        // bind.
        var rowView: View? = parentView
        while (rowView != null && rowView.parent !== rightList) {
            rowView = rowView.parent as? View
        }
        if (rowView != null) {
            val pos = rightList.getPositionForView(rowView)
            if (pos != -1) {
                parentView.setTag(R.id.optional_row_adapter_position, pos)
                return pos
            }
        }
        // If no ancestor is a direct child of rightList, parentView itself is tried. A result of
        // -1 from getPositionForView means not found, and then -1 is returned without caching.
        val pos = rightList.getPositionForView(parentView)
        if (pos != -1) {
            parentView.setTag(R.id.optional_row_adapter_position, pos)
            return pos
        }
        return -1
    }

    private fun isFundType(bean: OptionalBean): Boolean = Stocks.isFund(bean.marketCode)

    private fun formatOptionalCreateTime(createTime: String?): String {
        // A null or blank time gives the placeholder; otherwise the full timestamp is cut down to
        // its date.
        if (createTime.isNullOrBlank()) {
            return mContext.getString(R.string.none2)
        }
        return DateTimeUtils.formatDate(
            createTime,
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
        )
    }

    private fun isUsStock(marketId: Int): Boolean = 8 == Stocks.getStockType(marketId)

    /** 美股盘前盘后是否显示 */
    private fun isShowPrePostLayout(bean: OptionalBean, usPrice : String): Boolean {
        // All conditions must hold: isUsStock for the market, a non-null newSymbol, isNotIn for
        // its quoteState, no delay for the market per levelObject, and usPrice parsing to a
        // non-zero number.
        return isUsStock(bean.marketId)
            && bean.newSymbol != null
            && Fields.helper.isNotIn(bean.newSymbol.quoteState)
            && !GlobalConfig.levelObject.isUSADelay(bean.marketId)
            && NumberUtils.toDouble(usPrice)!=0.0
    }

    /** 是否是盘前或盘中 */
    private fun isPrevOrIn(symbol: ViewQuotation?): Boolean =
        symbol != null && Fields.helper.isPrevOrIn(symbol.quoteState)


    private fun getValueBy(bean: OptionalBean, type: Int): String {
        // Types 1, 2 and 3 each map to one of two field codes chosen by isPrevOrIn, and any other
        // type passes -1. fillList calls this with 1 for the pre/post price and 2 for the
        // price-change column.
        val isPrevOrIn = isPrevOrIn(bean.newSymbol)
        val markType: Int = when (type) {
            1 -> if(isPrevOrIn) 110 else 117
            2 -> if(isPrevOrIn) 112 else 119
            3 -> if(isPrevOrIn) 111 else 118
            else-> -1
        }
        return Stocks.getValueBy(
                mContext,
                bean.newSymbol,
                markType,
                null
            )
    }

    companion object {

        /** Sets the view's background colour; ViewTaskRunnable mode 0 calls it. */
        @JvmStatic
        fun applyBackgroundColor(view: View, restoreColor: Int) = view.setBackgroundColor(restoreColor)

        /**
         * These are the sortType values for the self-income and rise-day columns, handled in the
         * same switch in fillList as the literal column values.
         */
        private const val ST_SELF_INCOME = 118

        private const val ST_CONTINUOUS_RISE_DAY = 119
    }

    /**
     * Holds the row's views so that fillList can skip findViewById. fundDate is the date line
     * shown under fund prices and self-income values.
     */
    data class ViewHolder(
        val itemValue: TextView,
        val itemValueBadge: TextView,
        val usPrevPosLayout: LinearLayout,
        val itemMarketPrice: TextView,
        val itemMarketMark: TextView,
        val fundDate: TextView
    )
}
