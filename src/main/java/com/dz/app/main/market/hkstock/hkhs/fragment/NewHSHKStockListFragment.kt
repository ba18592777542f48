/*
 * Shows a stock ranking list with a fixed left column and scrollable right columns, but fetches
 * nothing itself: request and setPresenter are empty and createPushStockList returns no stocks.
 * Data, empty and error updates that arrive before initialization finishes are reposted every 500
 * ms until it has. Each sort reports mField to a parent fragment implementing HSHKCallback.
 * readBundle presets sort type 2 with desc 1 after the base bundle handling.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.fragment.AbsListStockQuoteFragment
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.quote.NewSimpleSymbolRightAdapter
import com.dz.app.widget.quote.SimpleSymbolLeftAdapter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.list.LeftAdapter
import com.velvono.quote.list.RightAdapter
import com.velvono.quote.list.TitleCell
import com.velvono.util.UIUtils

/**
 * 沪深港股票榜单列表
 * */
open class NewHSHKStockListFragment : AbsListStockQuoteFragment<ViewQuotation>() {

    /**
     * While true, setAllNoneState skips the base class handling entirely.
     */
    var isTimeRefresh = false

    override fun createLeftAdapter(): LeftAdapter<ViewQuotation> {
        return SimpleSymbolLeftAdapter(context, this)
    }

    /**
     * Always a new empty list, whatever the input, null included.
     */
    override fun createPushStockList(list: MutableList<ViewQuotation>?): MutableList<SimpleStock> {
        return mutableListOf()
    }

    override fun createRightAdapter(): RightAdapter<ViewQuotation> {
        return object : NewSimpleSymbolRightAdapter(context, this) {
            override fun drawCell(
                canvas: Canvas,
                x: Int,
                y: Int,
                rowPosition: Int,
                rowWidth: Int,
                paint: Paint?,
                data: ViewQuotation
            ) {
                // Fonts are set on the paint after the base cell is drawn, so they affect later
                // drawing with the same paint, not this cell.
                super.drawCell(canvas, x, y, rowPosition, rowWidth, paint, data)
                paint?.let {
                    GlobalConfig.setPaintFonts(this@NewHSHKStockListFragment.context, it)
                }
            }
        }
    }

    override fun getItemWidth(): Int {
        // Splits the width left after the first column and a 30 dp margin among showOtherColCount
        // columns, adding 0.5 before truncating; e.g. 1080 - 300 - 90 = 690 over 3 columns gives
        // 230.
        return ((screenWidth - firstColumnWidth - UIUtils.dp2px(context, 30.0f)) / showOtherColCount + 0.5f).toInt()
    }

    override fun getRootLayoutColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.hshk_new_list_bg)
    }

    override fun getTitleLayoutColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.hshk_new_list_bg)
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.hshk_titles2
    }

    override fun needCalculateContentRootLayout(): Boolean {
        return true
    }

    override fun needCallRequestWhileCreating(): Boolean {
        return false
    }

    override fun needFirstTitleSort(): Boolean {
        return false
    }

    /**
     * Sends mField with step 0 and an empty string; nothing happens when the parent is null or not
     * an HSHKCallback. Subclasses override this to send another step.
     */
    open fun notifyParent() {
        (parentFragment as? HSHKCallback)?.let {
            it.nextStep(mField, 0, "")
        }
    }

    override fun onSort(titleCell: TitleCell?, sortValue: String?, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // Runs after the base sort handling, so the parent receives mField as it stands once that
        // call returns.
        notifyParent()
    }

    override fun onUpdateDataList(list: List<ViewQuotation>?, code: Int, msg: String?) {
        // The reposted call passes the original arguments and checks isInitDone again, so it keeps
        // repeating every 500 ms for as long as initialization is unfinished.
        if (isInitDone) {
            super.onUpdateDataList(list, code, msg)
        } else {
            // Retry once the fragment has finished initializing
            post(Runnable { onUpdateDataList(list, code, msg) }, 500)
        }
    }

    override fun onUpdateEmptyList(msg: String?) {
        if (isInitDone) {
            super.onUpdateEmptyList(msg)
        } else {
            // Same 500 ms deferral as onUpdateDataList.
            post(Runnable { onUpdateEmptyList(msg) }, 500)
        }
    }

    override fun onUpdateError(code: Int, msg: String?) {
        if (isInitDone) {
            super.onUpdateError(code, msg)
        } else {
            // Same 500 ms deferral as onUpdateDataList.
            post(Runnable { onUpdateError(code, msg) }, 500)
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // These values replace whatever the base readBundle left in mField.
        mField.sortType = 2
        mField.desc = 1
    }

    /**
     * Does nothing for any range.
     */
    override fun request(begin: Int, count: Int) {
    }

    override fun setAllNoneState() {
        if (!isTimeRefresh)
            super.setAllNoneState()
    }

    override fun setPresenter() {
    }

    /**
     * A null list is ignored; otherwise the pushed quotes go to handleSymbolPushing together with
     * the right adapter.
     */
    override fun updatePushList(list: List<ViewQuotation>?) {
        list?.run {
            handleSymbolPushing(this, rightAdapter)
        }
    }
}
