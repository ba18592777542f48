/*
 * Positions a small state icon after a quote row's title and fills it in, when the symbol flag
 * passes checkSymbolFlag. Each of the three public entry points hides the state layout and returns
 * early when the flag fails. Otherwise it goes through handleStockState, which measures the title
 * text and passes the widths to a lambda specific to that list. The lambda returns the icon
 * layout's left margin, and when the title would run into the icon it also sets the title's right
 * margin to the icon width. The two quote-list variants post to the item view so they read the
 * row's width after it has been measured.
 */
package com.dz.app.widget.quote

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dz.app.R
import com.velvono.log.ILog
import com.velvono.quote.Fields
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

class StockStateHandler {

    /**
     * 根据不同flag获取对应Drawable
     */

    private fun getDrawableBySymFlag(c: Context,symFlag: Int): Drawable? {
        // Returns null when the flag fails or is neither delisted nor expired, which clears the
        // image. If a flag is both, delisted wins because it is tested first.
        var drawable: Drawable? = null
        if (checkSymbolFlag(symFlag)) {
            when {
                Fields.helper.isStockDelisted(symFlag) -> drawable = UIUtils.getDrawableByAttr(c,R.attr.stock_state_delisting)
                Fields.helper.isStockExpired(symFlag) -> drawable = UIUtils.getDrawableByAttr(c,R.attr.stock_state_expire)
            }
        }

        return drawable
    }

    // width 是根的 view的宽度
    private fun handleStockState(
            width: Int,  //父view宽度
            rootPadding: Int,  //父view padding
            titlePaddingLeftOffset: Int,
            titleTextView: TextView,
            stockStateLayout: View,
            stockStateIv: ImageView,
            symFlag: Int,
            calculate: (
                    titleWidth: Int, titlePaddingLeft: Int,
                    ivWidth: Int, ivPaddingLeft: Int
            ) -> Int
    ) {
        if (!checkSymbolFlag(symFlag)) {
            stockStateLayout.visibility = View.GONE
            return
        } else stockStateLayout.visibility =View.VISIBLE
        // This is the pixel width of the full text as drawn by the title's paint, whatever space
        // the TextView actually has.
        val titleWidth = titleTextView.paint.measureText(titleTextView.text.toString()).toInt()
        val titlePaddingLeft = titleTextView.paddingLeft

        // The icon size is fixed in dp; at density 3 it is 114 px wide with 15 px of padding.
        val ivWidth = UIUtils.dp2px(titleTextView.context,38f)
        val ivPaddingLeft = UIUtils.dp2px(titleTextView.context,5f)

        val log: ILog = LogUtils.DEBUG
        log.d(
                "报价表",
                "width=" + width + ", titlePaddingLeft=" + titlePaddingLeft +
                        ", ivPaddingLeft=" + ivPaddingLeft +
                        ", titleWidth=" + titleWidth + ", ivWidth=" + ivWidth +
                        ", rootPadding=" + rootPadding + ", offset=" + titlePaddingLeftOffset
        )

        // The lambda's result becomes the left margin of the whole state layout, not of the image.
        setStockStateMarginStart(
                stockStateLayout,
                calculate(titleWidth, titlePaddingLeft, ivWidth, ivPaddingLeft)
        )
        stockStateIv.setImageDrawable(
                getDrawableBySymFlag(titleTextView.context,symFlag)
        )
    }

    /**
     * Does nothing unless the view's layout params are ConstraintLayout params; they are
     * reassigned so the view lays out again.
     */
    private fun setStockStateMarginEnd(stockStateIv: View, marginEnd: Int) {
        (stockStateIv.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            this.rightMargin = marginEnd
            stockStateIv.layoutParams = this
        }
    }

    private fun setStockStateMarginStart(stockStateIv: View, marginStart: Int) {
        (stockStateIv.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            this.leftMargin = marginStart
            stockStateIv.layoutParams = this
        }
    }

    fun handleStockStateByNewQuoteList(
            itemView: View,
            titleTextView: TextView,
            rootPadding: Int,
            offsetPadding: Int = 0,
            symFlag: Int) {
        if (!checkSymbolFlag(symFlag)) {
            itemView.findViewById<View?>(R.id.stock_state_layout_id)?.visibility = View.GONE
            return
        }
        val stockStateLayout = itemView.findViewById<View>(R.id.stock_state_layout_id)
        val stockStateIv = itemView.findViewById<ImageView>(R.id.stock_state_id)

        // The posted runnable reads measuredWidth on a later pass of the UI thread, after the
        // bound row has been measured.
        itemView.post {
            val width = itemView.measuredWidth
            handleStockState(width, rootPadding, offsetPadding, titleTextView, stockStateLayout, stockStateIv, symFlag) { titleWidth, titlePaddingLeft, ivWidth, ivPaddingLeft ->
                val lastWidth = width - ivWidth  // 报价列表减去flag宽度
                val titleOffset = rootPadding + titleWidth + ivPaddingLeft
                // Example at density 3: width 1000, rootPadding 30, titleWidth 900 gives lastWidth
                // 886 and offset 945, so the icon is clamped to 886-30-15+12=853. With titleWidth
                // 200 the offset is 245 and the margin is 215.
                if (titleOffset > lastWidth) {
                    setStockStateMarginEnd(titleTextView, ivWidth)  // 标题右边的偏移为图标宽度
                    lastWidth - rootPadding - ivPaddingLeft + UIUtils.dp2px(titleTextView.context,4f)
                } else {
                    titleWidth + ivPaddingLeft
                }
            }
        }
    }

    fun handleStockStateByOldQuoteList(
            itemView: View,
            titleTextView: TextView,
            offsetPadding: Int,
            symFlag: Int
    ) {
        if (!checkSymbolFlag(symFlag)) {
            itemView.findViewById<View?>(R.id.stock_state_layout_id)?.visibility = View.GONE
            return
        }

        val stockStateLayout = itemView.findViewById<View>(R.id.stock_state_layout_id)
        val stockStateIv = itemView.findViewById<ImageView>(R.id.stock_state_id)
        stockStateLayout.visibility = View.VISIBLE

        itemView.post {
            val width = itemView.measuredWidth
            // Unlike the new list, this variant takes the root padding from the item's own left
            // padding rather than from a parameter.
            val rootPadding = itemView.paddingLeft
            handleStockState(width, rootPadding, offsetPadding, titleTextView, stockStateLayout, stockStateIv, symFlag) { titleWidth, titlePaddingLeft, ivWidth, ivPaddingLeft ->
                val lastWidth = width - ivWidth  // 报价列表减去flag宽度
                val titleOffset = rootPadding + titleWidth + ivPaddingLeft
                if (titleOffset > lastWidth) {  //裁剪
                    setStockStateMarginEnd(titleTextView, ivWidth)  // 标题右边的偏移为图标宽度
                    // When clipping, the icon sits 3 dp further left than lastWidth allows.
                    // Otherwise it sits 1 dp further right than in the new list.
                    lastWidth - rootPadding - ivPaddingLeft -UIUtils.dp2px(titleTextView.context,3f)
                } else {  //不需要裁剪,计算到标题后面偏移
                    titleWidth + UIUtils.dp2px(itemView.context,1f) + ivPaddingLeft
                }
            }
        }
    }

    fun handleStockStateByOtherList(
            width: Int,
            titleTextView: TextView,
            stockStateLayout: View,
            stockStateIv: ImageView,
            symFlag: Int
    ) {
        if (!checkSymbolFlag(symFlag)) {
            stockStateLayout.visibility = View.GONE
            return
        }
        stockStateLayout.visibility = View.VISIBLE

        // This variant uses the caller's width as is, with root padding and offset both zero.
        handleStockState(width, 0, 0, titleTextView, stockStateLayout, stockStateIv, symFlag) { titleWidth, titlePaddingLeft, ivWidth, ivPaddingLeft ->
            val lastWidth = titleWidth + ivWidth + titlePaddingLeft + ivPaddingLeft
            val titleOffset = titleWidth + titlePaddingLeft + ivPaddingLeft
            // Example at density 3: width 500, titleWidth 400, no title padding: 400+114+15=529
            // exceeds 500, so the margin is 386. With titleWidth 300 the total is 429, so the
            // margin is 300+15+3=318.
            if (lastWidth > width) {  //裁剪
                setStockStateMarginEnd(titleTextView, ivWidth)
                width - ivWidth
            } else if (titleOffset + ivWidth > width) {
                width - ivWidth - ivPaddingLeft
            } else {
                titleWidth + titlePaddingLeft + ivPaddingLeft + UIUtils.dp2px(titleTextView.context,1f)
            }
        }
    }

    /**
     * The flag passes only if it is non-negative and either has every bit of 0x4000 set or every
     * bit of 0x50000 set; `and` binds tighter than `==`.
     */
    private fun checkSymbolFlag(symFlag: Int) =
            symFlag >= 0 && (symFlag and 0x4000 == 0x4000 || symFlag and 0x50000 == 0x50000)

}
