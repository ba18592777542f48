/*
 * Drives the stock pager from its nested scroll view. While scrolling it tells the pager and any
 * info fragment to hold back pushed updates and sets ScrollCallbackHelper.isScrolling; when
 * scrolling stops it undoes both, hands the summary fragment its remaining visible content height,
 * and lets checkTabOnTop set the scroll view's intercept. Crossing 55dp switches the title between
 * code and change content.
 */
package com.dz.app.main.market.fragment.npage

import android.view.View

import com.dz.app.main.market.fragment.page.StockSummaryFragment
import com.dz.app.main.market.util.ScrollCallbackHelper
import com.dz.app.manager.AppManager
import com.dz.common.BUtils
import com.velvono.app.AbsBaseFragment
import com.velvono.widget.NewNestedScrollView

class InitLayoutScrollListener(private val pager: AbsPagerFragment) :
    NewNestedScrollView.OnScrollBottomListener {
    /**
     * Set once the upward crossing has fired, so it fires only once until a downward scroll at or
     * past the point clears it.
     */
    private var isTouchDividePoint2Up = false

    override fun onScrollBottom(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val fragmentByOthers = pager.fragmentByOthers
        if (fragmentByOthers is StockSummaryFragment) {
            fragmentByOthers.scrollBottom(view)
        }
    }

    override fun onScrollChanged(x: Int, scrollY: Int, oldX: Int, oldScrollY: Int) {
        // 滑动过程中屏蔽处理
        pager.setNeedInterceptPush(true)
        ScrollCallbackHelper.isScrolling = true
        val fragmentByInfoTag = pager.fragmentByInfoTag
        if (fragmentByInfoTag is AbsBaseFragment) {
            fragmentByInfoTag.setNeedInterceptPush(true)
        }
        val topDividePoint = BUtils.dp2px(55)
        // Example: if dp2px(55) is 165, scrolling from 200 to 150 fires onStockCodeTriggered once;
        // a downward move to 170 calls changePctTriggered on every such event, since that branch
        // checks no flag.
        if (oldScrollY > scrollY) {
            if (scrollY <= topDividePoint && !isTouchDividePoint2Up) {
                isTouchDividePoint2Up = true
                pager.isChangeTitleCodeContent = false
                pager.mTriggerListener?.run {
                    pager.mStock?.let { onStockCodeTriggered(it.code) }
                }

            }
        } else if (scrollY > oldScrollY && scrollY >= topDividePoint) {
            if (pager.mStock == null)  return
            isTouchDividePoint2Up = false
            pager.isChangeTitleCodeContent = true
            pager.mTriggerListener?.let {
                pager.changePctTriggered(it, pager.mStock!!)
            }
        }
    }

    override fun onScrollStopped(view: View, y: Int) {
        pager.setNeedInterceptPush(false)

        val fragmentByInfoTag = pager.fragmentByInfoTag
        if (fragmentByInfoTag is AbsBaseFragment) {
            fragmentByInfoTag.setNeedInterceptPush(false)
        }
        val layoutTop = pager.bottomParentLayout?.top ?: 0

        if (layoutTop > 0) {
            // Example: layout top 800 and y 300 give 500, so the summary fragment gets
            // stockDetailContentHeight minus 500; nothing is sent once y reaches the layout top.
            val position = layoutTop - y
            if (position > 0) {
                val contentHeight4 =
                    AppManager.stockDetailContentHeight - position
                pager.fragmentByOthers.takeIf { it is StockSummaryFragment }?.run {
                    (this as StockSummaryFragment).scrollStop(contentHeight4)
                }
            }

        }
        ScrollCallbackHelper.isScrolling = false
        pager.checkTabOnTop { pager.setScrollViewIntercept(it) }
    }
}
