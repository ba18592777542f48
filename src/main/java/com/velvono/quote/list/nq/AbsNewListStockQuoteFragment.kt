/*
 * Drives a paged, sortable stock quote list that takes live pushes and re-registers its pushed
 * symbols as the user scrolls. Pages are fetched through the abstract request(begin, count) on a
 * worker via ThreadUtils. Results return through the onUpdate* callbacks, which post to the
 * fragment handler and update adapter state and paging flags there. A PushHelper is built in
 * initChildData and started either then or on first show. Pushed snapshots and
 * MarketQuotationViewModel symbol results both reach updatePushList, which merges them into
 * adapter rows. Redraws are throttled through MSG_PUSH_TYPE and this class's own run().
 */
package com.velvono.quote.list.nq

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.AbsListView
import androidx.annotation.ArrayRes
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.velvono.R
import com.velvono.common.IUpdatable
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.PushHelper
import com.velvono.quote.QuotePush
import com.velvono.quote.QuoteUrl
import com.velvono.quote.Transfers
import com.velvono.quote.UpdateQuotePushView
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.CommonUtils
import com.velvono.util.DelayInterval
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import dz.app.quote.bean.DZQuotePushSnapshots
import java.util.ArrayList

/**
 * Subclasses supply the title array, the request, the quote URL and the conversion from rows of
 * type G into pushable symbols; this class owns paging, sorting and push plumbing.
 */
abstract class AbsNewListStockQuoteFragment<G> : AbsNewStockQuoteFragment<G>(),
    UpdateQuotePushView, IUpdatable<G>, Runnable {

    /**
     * 排序类型
     */
    var mSortType = 0

    /**
     * 排序方向
     */
    var mDesc = 1

    /**
     * 默认是创建Fragment就启动请求数据
     */
    open var needGetDataCreating = true

    /**
     * 股票数据
     */
    var mStocks: List<ViewSimpleStock>? = null

    /**
     * 推送的Helper
     */
    var mPushHelper: PushHelper? = null

    /**
     * 记录重复请求的数量
     */
    private var duplicationCount = 0

    /**
     * 是否加载更多
     */
    @get:Synchronized
    @set:Synchronized
    open var isGettingMore = false


    private var requestBeginTime = 0L

    /**
     * 是否在创建推送Helper时就启动推送
     */
    private var needInitPushFirst = false

    /**
     * Created on first use and scoped to this fragment, so initLayout and requestSymbolDetail
     * share one instance.
     */
    private val mMarketQuotationViewModel: MarketQuotationViewModel by lazy { createMarketQuotationViewModel() }

    fun createMarketQuotationViewModel(): MarketQuotationViewModel {
        return ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(MarketQuotationViewModel::class.java)
    }

    /**
     * 是否无更多数据
     */
    private var isNoMoreData = false

    /**
     * Set from the title array length in parseTitles.
     */
    private var titleCount = 0

    /**
     * 排序
     */
    private var sortTypes: IntArray? = null
    /**
     * Set while a push arrives during a scroll, and cleared when scrolling stops and a delayed
     * redraw is queued.
     */
    private var isPushingContinued = false
    /**
     * Gates immediate redraws in handleSymbolPushing; a push inside the interval is deferred by
     * DELAY_TIME instead.
     */
    private val delayInterval = DelayInterval(DELAY_TIME)


    @get:ArrayRes
    abstract val titleStringArrayId: Int
    /**
     * Page size used by request(begin, isRefresh) and for the shortfall in
     * onUpdateDataListCountStatic.
     */
    open val requestCount: Int
        get() = COUNT

    /**
     * 获取屏幕缩放的比例
     *
     * @param context Context
     * @return 缩放比例
     */
    abstract fun getFontScale(context: Context?): Float

    /**
     * Row height is 60dp times the subclass font scale; at density 3 and scale 1.2 that is 180 *
     * 1.2 = 216 px.
     */
    override fun getItemHeight(): Int {
        val scale = getFontScale(context)
        return (UIUtils.dp2px(context, 60f) * scale).toInt()
    }

    open val screenHeight: Int
        get() = context!!.resources.displayMetrics.heightPixels

    val lineCount: Int
        get() = mAdapter.count

    abstract fun request(begin: Int, count: Int)

    override fun createStockQuoteTitles(): List<String> {
        val list: MutableList<String> =
            ArrayList()
        list.addAll(parseTitles())
        return list
    }

    /**
     * Each array entry may carry a prefix "[market,sort]" before the visible title; "[1,5]Price"
     * yields title "Price" and sort type 5. Entries without a well-formed prefix keep their full
     * text and get sort type -1. This must run before createSortTypeByTitle or getTitleSortType,
     * which read sortTypes.
     */
    private fun parseTitles(): List<String> {
        val array = context!!.resources
            .getStringArray(titleStringArrayId)
        val count = array.size
        val list: MutableList<String> =
            ArrayList(count)
        val tmp = IntArray(count)
        sortTypes = IntArray(count)
        titleCount = count
        for (i in 0 until count) {
            val text = array[i]
            val backMarketIndex = text.indexOf('[')
            val forwardMarketIndex = text.indexOf(']')
            val commaIndex = text.indexOf(',')
            // The comma must lie strictly between the brackets; otherwise the whole text is the
            // title.
            if (backMarketIndex == -1 || forwardMarketIndex == -1 || commaIndex == -1 || commaIndex <= backMarketIndex || commaIndex >= forwardMarketIndex) {
                list.add(text)
                tmp[i] = -1
                sortTypes!![i] = -1
            } else {
                try {
                    val marketString = text.substring(backMarketIndex + 1, commaIndex)
                    val sortString = text.substring(commaIndex + 1, forwardMarketIndex)
                    val title = text.substring(forwardMarketIndex + 1)
                    list.add(title)
                    tmp[i] = NumberUtils.toInt(marketString.trim { it <= ' ' })
                    sortTypes!![i] = NumberUtils.toInt(sortString.trim { it <= ' ' })
                } catch (e: Exception) {
                    list.add(text)
                    tmp[i] = -1
                    sortTypes!![i] = -1
                }
            }
        }
        return list
    }

    /**
     * Returns an empty array if titles have not been parsed yet.
     */
    override fun createSortTypeByTitle(titles: List<String>?): IntArray {
        return sortTypes ?: IntArray(0)
    }

    /**
     * The first column's sort type is the header's own; -1 when there are no titles.
     */
    override fun getTitleSortType(): Int = if (sortTypes != null && sortTypes!!.isNotEmpty()) {
            sortTypes!![0]
        } else -1

    abstract fun getQuoteUrl(): QuoteUrl<*>
    override fun initData() {
        super.initData()
        initChildData()
    }

    @CallSuper
    open fun initChildData() {
        // Push does not start here unless the bundle asked for it; otherwise onFragmentShown
        // starts it on first show.
        val quoteUrl: QuoteUrl<*> = getQuoteUrl()
        mPushHelper = PushHelper(
            quoteUrl,
            this,
            PushHelper.QUOTE_LIST,
            1
        )
        if (needInitPushFirst) {
            mPushHelper!!.onCreate()
        }
        // The first page loads on creation unless the bundle disabled it.
        if (needGetDataCreating) {
            request(0)
            setLoadingState()
        }
    }


    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            mSortType = bundle.getInt("sort_type", 0)
            // No default is given, so a missing "desc" reads as 0, unlike the field's initial 1.
            mDesc = bundle.getInt("desc")
            needGetDataCreating = bundle.getBoolean("needGetDataCreating", true)
            // Missing "arg" means push starts at creation.
            needInitPushFirst = bundle.getBoolean("arg", true)
        }
    }

    @CallSuper
    override fun initLayout(view: View?) {
        super.initLayout(view)
        val quoteUrl: QuoteUrl<*> = getQuoteUrl()
        mMarketQuotationViewModel.setQuoteUrl(quoteUrl)
        val liveData: LiveData<MarketQuotationViewModel.SymbolResultAns>? =
            mMarketQuotationViewModel.symbolLiveData
        // Symbol snapshots requested in requestSymbolDetail come back here and are merged like
        // pushes.
        liveData?.observe(
            this
        ) { ans: MarketQuotationViewModel.SymbolResultAns -> initLayoutSymbolStatic(this, ans) }
        mRefreshLayout.setColorSchemeColors(refreshColor)
    }

    open val refreshColor: Int
        get() = Color.parseColor("#2758D1")

    /**
     * 创建推送的股票
     *
     * @param list 展示的股票数据
     * @return 推送的股票数据
     */
    abstract fun createPushStockList(list: List<G>?): List<ViewSimpleStock>?

    override fun onLoadMore() {
        // The next page starts past the rows held plus the previous page's shortfall; with 75 rows
        // and a shortfall of 5, begin is 80. The shortfall is used once and then reset.
        if (!isGettingMore && !isNoMoreData) {
            isGettingMore = true
            request(lineCount + duplicationCount)
            duplicationCount = 0
            LogUtils.DEBUG.i(javaClass.simpleName, "加载更多，begin=$lineCount")
        } else {
            // Reaching the end only shows the no-more notice and stops the load-more spinner.
            if (isNoMoreData) {
                handleMoreEmptyList(UIUtils.getString(context, R.string.loading_no_more), true)
            }
            finishLoadingMore()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clears the append flag so the result replaces the list instead of being added to it.
        isGettingMore = false
        request(0)
        scrollTop()
    }

    override fun onRetry() {
        setLoadingState()
        request(0)
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // "D" sorts descending (1); any other value is ascending (0). A column without a sort type
        // falls back to 0.
        mDesc = if ("D" == sortValue) 1 else 0
        mSortType = if (sortType == -1) 0 else sortType
        // Re-sorting restarts from the first page, replacing the list.
        isGettingMore = false
        request(0)
    }

    @CallSuper
    override fun onUpdateDataList(list: List<G>, code: Int, msg: String?) {
        // Results can arrive off the handler thread; posting keeps adapter changes on the handler.
        getHandler().post { onUpdateDataListStatic(list) }
    }

    fun onUpdateDataListStatic(list: List<G>) {
        if (isGettingMore) {
            // Only appended pages report a row count, which drives the no-more and shortfall
            // logic.
            update(list, true) { success, count, msg -> onUpdateDataListCountStatic(success, count, msg) }
            // Appended pages do not re-register push; only a replacing load does.
            addPushParameter(list, true)
            setSuccessState()
        } else {
            setAllNoneState()
            // The list is briefly shown as none, then set to success 100 ms later.
            post({ setSuccessState() }, 100L)
            update(list, false) { _, _, _ -> }
            addPushParameter(list, false)
        }
        finishRefreshing()
        finishLoadingMore()
        // Cleared last so the branches above still see whether this was a load-more.
        isGettingMore = false
    }

    /**
     * With requestCount 40 and 35 rows returned, duplicationCount becomes 5. An empty page marks
     * the end and leaves a shortfall of 40.
     */
    fun onUpdateDataListCountStatic(success: Boolean?, count: Int, msg: String?) {
        if (success == true) {
            if (count == 0) {
                isNoMoreData = true
                handleMoreEmptyList("", true)
            }
            // 返回数量少于请求数量的部分，下次加载更多时补上
            duplicationCount = requestCount - count
        }
    }

    override fun onUpdateError(code: Int, msg: String?) {
        getHandler().post { onUpdateErrorStatic(msg) }
    }

    /**
     * A failed load-more only shows a notice and keeps the existing rows; a failed first page
     * switches to the error state.
     */
    fun onUpdateErrorStatic(msg: String?) {
        if (isGettingMore) {
            handleMoreErrorList(msg, true)
        } else {
            setErrorState()
        }
        finishLoadingMore()
        finishRefreshing()
        isGettingMore = false
    }

    override fun onUpdateEmptyList(msg: String?) {
        getHandler().post { onUpdateEmptyListStatic(msg) }
    }

    /**
     * An empty load-more marks the end of data; an empty first page shows the empty state.
     */
    fun onUpdateEmptyListStatic(msg: String?) {
        if (isGettingMore) {
            isNoMoreData = true
            handleMoreEmptyList(msg, true)
        } else {
            setEmptyState()
        }
        finishRefreshing()
        finishLoadingMore()
        isGettingMore = false
    }

    /**
     * Starts push once on first show when it was not started at creation; needInitPushFirst then
     * stays true, so later shows only resume it.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (mPushHelper != null) {
            if (!needInitPushFirst) {
                needInitPushFirst = true
                mPushHelper!!.onCreate()
            }
            mPushHelper!!.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (mPushHelper != null) {
            mPushHelper!!.onFragmentHidden()
        }
    }

    open fun isFragmentShownWhilingPushing(): Boolean {
        return true
    }

    override fun isFragmentShowOnCreate(): Boolean = true

    /**
     * Both run() and handleSymbolPushing send this message; it redraws the whole adapter.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_PUSH_TYPE) {
            mAdapter?.notifyDataSetChanged()
            LogUtils.DEBUG.v("报价表推送" + hashCode() + "  " + isFragmentShown, "更新列表！")
            return true
        }
        return super.handleMessage(msg)
    }

    /**
     * 没有更多了，排除是加载更多时的空列表情况
     *
     * @param msg          msg
     * @param isGettingMore 是否加载更多
     */
    open fun handleMoreEmptyList(msg: String?, isGettingMore: Boolean) {
        CommonUtils.toast(context, R.string.loading_no_more)
    }

    /**
     * 没有更多了，排除是加载更多时的错误列表的情况
     *
     * @param msg                msg
     * @param isGettingMore 是否加载更多
     */
    open fun handleMoreErrorList(msg: String?, isGettingMore: Boolean) {
        CommonUtils.toast(context, R.string.fail_get_data)
    }

    /**
     * Hook called after pushed values are merged, before the redraw is scheduled; empty by
     * default.
     */
    open fun sortAfterCopyPushing(list: List<G>?) {}

    /**
     * 将股票列表转成只含市场和代码的推送列表
     *
     * @param list 股票列表
     */
    fun createPushStockListImpl(list: List<ViewSimpleStock>): List<ViewSimpleStock> {
        // Copies only market id and code for each stock, in the same order.
        val result: MutableList<ViewSimpleStock> = ArrayList(list.size)
        for (stock in list) {
            result.add(ViewSimpleStock.create(stock.marketId, stock.code))
        }
        return result
    }

    open fun handleConvertItemView(
        itemView: View?,
        position: Int,
        cell: G,
        title: String?,
        isRight: Boolean
    ) {
    }

    /**
     * Marks the matching column with the given direction and clears every other column; whether
     * those clears reset state depends on isNeedResetOtherTitleCellSortState().
     */
    fun setTitleCellBySortType(sortType: Int, desc: Int) {
        if (mTitles == null || mTitles!!.isEmpty()) {
            return
        }
        mSortType = sortType
        mDesc = desc
        for (cell in mTitles!!) {
            if (cell.getSortType() == sortType) {
                cell.setSortUpDown(desc)
            } else {
                val needResetSortState = isNeedResetOtherTitleCellSortState()
                cell.setSortNone(needResetSortState)
            }
        }
    }

    /**
     * Reloads as many rows as are now shown, or one page when the list is empty. It calls the
     * abstract request directly, so neither the no-more flag nor the loading state is touched.
     */
    open fun refresh() {
        val count = if (lineCount == 0) requestCount else lineCount
        request(0, count)
    }

    /**
     * Starting at 0 clears the end-of-data flag so load-more works again after a reload.
     */
    fun request(begin: Int) {
        if (begin == 0) {
            isNoMoreData = false
        }
        request(begin, false)
    }

    fun request(begin: Int, isRefresh: Boolean) {
        if (begin == 0) {
            isNoMoreData = false
        }
        // Only a fresh first-page load shows the loading state; refreshes keep the current view.
        if (begin == 0 && !isRefresh) {
            setLoadingState()
        }
        requestBeginTime = System.currentTimeMillis()
        // The subclass request runs through ThreadUtils.requestSync with the fixed page size.
        ThreadUtils.requestSync { request(begin, requestCount) }
    }

    /**
     * 设置标题头部的升降箭头
     *
     * @param sortUp   向上箭头图标
     * @param sortDown 向下箭头图标
     * @param sortNone 原始图标
     */
    open fun setSortIcon(sortUp: Drawable?, sortDown: Drawable?, sortNone: Drawable?) {
        if (mTitles == null || mTitles!!.isEmpty()) {
            return
        }
        for (cell in mTitles!!) {
            cell.setSortIcon(sortUp, sortDown, sortNone)
        }
    }

    /**
     * Drops pushes while push is intercepted or the subclass reports the fragment not shown.
     * Otherwise each snapshot is wrapped as a ViewQuotation and merged.
     */
    private val mPushReceiver: QuotePush = object : QuotePush {
        override fun onQuoteListPush(
            list: List<DZQuotePushSnapshots>?,
            requestCode: Int
        ) {
            if (isNeedInterceptPush() || !isFragmentShownWhilingPushing()) {
                return
            }
            if (!list.isNullOrEmpty()) {
                val quotations: MutableList<ViewQuotation> = ArrayList(
                    list.size
                )
                for (q in list) {
                    quotations.add(ViewQuotation.create(q))
                }
                updatePushList(quotations)
            }
        }
    }

    override fun updatePushList(list: List<ViewQuotation>?) {
        // Hidden fragments skip the merge entirely, so their rows keep old values until a later
        // push or reload.
        if (!isFragmentShown) {
            LogUtils.DEBUG.d("报价表推送", "跳过报价表推送" + hashCode())
            return
        }
        try {
            LogUtils.printList("报价表推送" + hashCode() + "  " + isFragmentShown, list)
            if (list != null) {
                val adapter: AbsQuoteAdapter<G> = mAdapter
                handleSymbolPushing(list, adapter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun handleSymbolPushing(list: List<ViewQuotation>, rightAdapter: AbsQuoteAdapter<*>) {
        // Rows are matched by key against the pushed map and updated in place; rows that are not
        // ViewQuotation are skipped.
        val old = rightAdapter.list
        val pushMap = Transfers.newCopyPush(list)
        var changed = false
        for (item in old) {
            val quotation = item as? ViewQuotation
            if (quotation != null) {
                val pushed = pushMap[quotation.key]
                if (pushed != null) {
                    quotation.copyPush(pushed)
                    changed = true
                }
            }
        }
        sortAfterCopyPushing(mAdapter.list)
        // Removing the pending run() first collapses bursts of pushes into at most one delayed
        // redraw.
        getHandler().removeCallbacks(this)
        val isScroll = isVerticalScrolling || isHorizontalScrolling
        // Redraws at once only if a row changed, delayInterval.beyond() is true and nothing is
        // scrolling. During a scroll it only marks the push as continued. In every other case it
        // redraws DELAY_TIME later through run().
        if (changed && delayInterval.beyond() && !isScroll) {
            isPushingContinued = false
            getHandler().sendEmptyMessage(MSG_PUSH_TYPE)
        } else if (isScroll) {
            isPushingContinued = true
        } else {
            getHandler().postDelayed(this, DELAY_TIME)
        }
    }

    /**
     * Clamps the visible window to the list. With begin 30, count 12 and 35 rows, the sublist is
     * 30 to 35; if begin is past the end, the whole list is used. Detail is requested and push is
     * re-registered for that window.
     */
    private fun onScrollStopped(begin: Int, count: Int) {
        try {
            var real = begin
            if (real < 0) {
                real = 0
            }
            val to = real + count
            val list = mAdapter.list
            val total = list.size
            val sub: List<G> = if (to >= total) {
                if (real >= total) {
                    list.subList(0, total)
                } else {
                    list.subList(real, total)
                }
            } else {
                list.subList(real, to)
            }
            val stocks: List<ViewSimpleStock>? = createPushStockList(sub)
            if (stocks != null && !stocks.isEmpty()) {
                requestSymbolDetail(stocks)
                registerPushing(stocks)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScrollStop(layout: QuoteRowOtherCellLayout?, scrollX: Int, scrollY: Int) {
        super.onScrollStop(layout, scrollX, scrollY)
        // Schedules a redraw so values merged while scrolling become visible.
        getHandler().postDelayed(this, DELAY_TIME)
        isPushingContinued = false
    }

    /**
     * 滚动停止
     *
     * @param view                AbsListView
     * @param firstVisibleItem    第一个可见的行号
     * @param visibleItemCount    可见的Item数量
     * @param totalItemCount      总数
     */
    @CallSuper
    override fun onScrollStopForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // Re-registers push for the rows now visible, then schedules a redraw.
        onScrollStopped(firstVisibleItem, visibleItemCount)
        getHandler().postDelayed(this, DELAY_TIME)
        isPushingContinued = false
    }

    private fun requestSymbolDetail(stocks: List<ViewSimpleStock>) {
        if (stocks.isNotEmpty()) {
            // Tags the request with this fragment's hash so its results can be told apart from
            // other lists.
            mMarketQuotationViewModel.requestSymbolListNew(
                stocks,
                Fields.FULL_SNAPSHOTS,
                "push_" + hashCode(), hashCode()
            )
        }
    }

    /**
     * 局部刷新推送的数据
     */
    open fun notifyDataPushing() {
        mAdapter.notifyPartialDataChanged()
    }

    open fun registerPushing(list: List<ViewSimpleStock>?) {
        if (mPushHelper != null) {
            // Replaces any previous registrations, so only the latest window is pushed.
            mPushHelper!!.clearAndRegister(list, mPushReceiver)
        }
    }

    /**
     * 设置是否拦截推送
     *
     * @param needInterceptPush 是否需要拦截推送
     */
    @Synchronized
    override fun setNeedInterceptPush(needInterceptPush: Boolean) {
        // Forwards the flag to the helper as well, keeping both in step.
        super.setNeedInterceptPush(needInterceptPush)
        if (mPushHelper != null) {
            mPushHelper!!.setNeedInterceptPush(needInterceptPush)
        }
    }

    /**
     * Runs as the delayed redraw from handleSymbolPushing and the scroll-stop methods.
     */
    override fun run() {
        getHandler().sendEmptyMessage(MSG_PUSH_TYPE)
    }

    private fun addPushParameter(list: List<G>, append: Boolean) {
        val size = list.size
        // Pushes only as many rows as fit on one screen; 2400 px over 216 px rows gives 11.
        val count = screenHeight / itemHeight // 只推送一屏幕的内容
        val stocks: List<ViewSimpleStock>?
        if (size > count) {
            stocks = createPushStockList(list.subList(0, count))
        } else {
            stocks = createPushStockList(list)
        }
        // Appended pages never re-register, so push keeps covering the window registered last.
        if (!append && stocks != null && !stocks.isEmpty()) {
            registerPushing(stocks)
        }
    }

    companion object {
        const val MSG_PUSH_TYPE = 1000
        const val DELAY_TIME: Long = 250
        /**
         * Default page size returned by requestCount.
         */
        const val COUNT = 40

        @JvmStatic
        fun initLayoutSymbolStatic(fragment: AbsNewListStockQuoteFragment<*>, ans: MarketQuotationViewModel.SymbolResultAns) {
            if (ans.list != null) {
                fragment.updatePushList(ans.list)
            }
        }
    }
}
