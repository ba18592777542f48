/*
 * A warrant list that delays loading until it is shown and holds back push updates while
 * scrolling. Showing the fragment posts a delayed first request, or a delayed refresh once data
 * has arrived; hiding it cancels pending tasks. isListLoaded is set by either data callback,
 * isListScrolling follows this list's own scrolling, and on a stock detail page the shared
 * ScrollCallbackHelper state is checked too. When the list stops at its top row and a
 * scroll-consume listener is set, it posts a scroll-to-top event and hands scrolling back to that
 * listener 200 ms later.
 */
package com.dz.app.main.market.hkstock.warrant

import android.view.View
import android.widget.AbsListView
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.ScrollCallbackHelper
import com.dz.app.main.web.presenter.ScrollEventConsumeListener
import com.velvono.app.MessageEvent
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import org.greenrobot.eventbus.EventBus

class SubNewWarrantStockQuoteFragment : NewWarrantStockQuoteFragment() {

    private var isListLoaded: Boolean = false
    private var isListScrolling: Boolean = false
    private var isInStockPage: Boolean = false
    private var scrollConsumeListener: ScrollEventConsumeListener? = null

    override fun createPushStockList(list: List<ViewQuotation>?): List<ViewSimpleStock>? {
        // While hidden, an empty list is returned, so no push stocks are built for an invisible
        // list.
        if (!isFragmentShown) return emptyList()
        return super.createPushStockList(list)
    }

    override fun initChildData() {
        super.initChildData()

        // Registers with ScrollCallbackHelper only inside StockDetailActivity; isInStockPage
        // records this so onDestroyView removes exactly what was added.
        if (requireActivity() is StockDetailActivity) {
            isInStockPage = true
            ScrollCallbackHelper.addCallback(this@SubNewWarrantStockQuoteFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isInStockPage) {
            ScrollCallbackHelper.removeCallback(this@SubNewWarrantStockQuoteFragment)
        }
    }

    /**
     * Runnables are kept as fields so cancel() removes the same instance that was posted.
     */
    private val requestTask = Runnable {
        requestTaskBody()
    }

    private val refreshPushTask = Runnable {
        refreshPushTaskBody()
    }

    override fun onFragmentHidden(initDone: Boolean) {
        super.onFragmentHidden(initDone)
        // Drops pending tasks so a delayed request or refresh does not start after hiding.
        cancelAll()
    }

    override fun onFragmentShown(initDone: Boolean) {
        super.onFragmentShown(initDone)
        // 非表示状態->表示状態時にデータが取得されていない場合
        // 遅延リクエストする
        if (!isListLoaded) {
            startRequest()
        } else {
            refreshPushImpl()
        }
    }

    override fun needRefreshView(): Boolean {
        return false
    }

    private fun refreshPushImpl() {
        // Cancelling before posting keeps one pending refresh; several show events within 500 ms
        // lead to a single refresh.
        cancel(refreshPushTask)
        post(refreshPushTask, 500)
    }

    private fun startRequest() {
        // リクエストデータを遅延させる
        cancel(requestTask)
        // From onFragmentShown this runs only while isListLoaded is false, so the delay there is
        // 300 ms.
        post(requestTask, if (isListLoaded) 2000 else 300)
    }

    fun requestTaskBody() {
        request(0)
    }

    fun refreshPushTaskBody() {
        // The task may run after the fragment was hidden, so it checks again before refreshing.
        if (!isFragmentShown) return
        refreshPush()
    }

    override fun onUpdateDataList(list: List<ViewQuotation>, code: Int, msg: String?) {
        super.onUpdateDataList(list, code, msg)
        // Set by both data and empty callbacks, so an empty result also counts as loaded and the
        // next show refreshes instead of requesting.
        isListLoaded = true
    }

    override fun onUpdateEmptyList(msg: String?) {
        super.onUpdateEmptyList(msg)
        isListLoaded = true
    }

    override fun onScrollChangedForChild(scrollY: Int, oldScrollY: Int) {
        super.onScrollChangedForChild(scrollY, oldScrollY)
        isListScrolling = true
    }

    override fun onScrollStopForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        super.onScrollStopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount)
        isListScrolling = false
        // Only a stop at the first row, with a listener set, passes scrolling back to the outer
        // container.
        if (firstVisibleItem == 0 && scrollConsumeListener != null) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_WEBVIEW_SCROLL_TOP))
            val task = Runnable {
                invokeScrollStopForChild()
            }
            post(task, 200)
        }
    }

    fun invokeScrollStopForChild() {
        // Runs from the task posted in onScrollStopForChild after that method found the listener
        // non-null.
        scrollConsumeListener!!.onScrollingConsumed(true, 1)
    }

    override fun scrollBottom(v: View?) {
        // Passes 0 as the first visible row, so reaching the bottom takes the top-row branch
        // whenever a listener is set.
        onScrollStopForChild(mListView, 0, visibleCount, count)
    }

    override fun updatePushList(updateList: List<ViewQuotation>?) {
        // Updates arriving during paging, list scrolling or stock-page scrolling are dropped, not
        // queued.
        if (isGettingMore ||
            isListScrolling ||
            (isInStockPage && ScrollCallbackHelper.isScrolling)
        ) {
            return
        }
        super.updatePushList(updateList)
    }

    fun setScrollConsumeListener(listener: ScrollEventConsumeListener?) {
        scrollConsumeListener = listener
    }

    override fun nextStep(code: Int, msg: String?) {
        //  WarrantCbbcの場合、データをリクエストした後に直接Pushをリクエストする必要はありません。

    }
}
