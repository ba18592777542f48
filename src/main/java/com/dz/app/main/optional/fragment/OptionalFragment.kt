package com.dz.app.main.optional.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.base.SymbolMark
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentOptionalBinding
import com.dz.app.entity.BannerItem
import com.dz.app.entity.BannerType
import com.dz.app.main.market.fragment.IndexCardFragment
import com.dz.app.main.market.presenter.MarketViewModel
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.widget.MyTabLayout
import com.dz.app.main.optional.activity.OptionalEditActivity
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.presenter.IViewContract
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.NewOptionalViewModel
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.main.optional.util.OptionalLandscapeSyncHelper
import com.dz.app.main.optional.widget.OptionalGroupDropdownPopupWindow
import com.dz.app.main.service.viewmodel.BannerViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.AppUtil
import com.dz.common.Constant
import com.dz.common.event.ComplianceDialogClosedEvent
import com.dz.common.showImageBanner
import com.dz.common.showIpoSubscribeDialog
import com.velvono.app.MessageEvent
import com.velvono.app.ShadowHeaderLayoutHandler
import com.velvono.app.SwipeRefreshAdapter
import com.velvono.common.BroadcastRegister
import com.velvono.common.IRefresh
import com.velvono.common.OnItemSelectedListener
import com.velvono.http.ResponseListener
import com.velvono.quote.CleanContract
import com.velvono.quote.CleanDataBroadcastReceiver
import com.velvono.quote.PushHelper
import com.velvono.quote.QuotePush
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import com.velvono.widget.NewNestedScrollView
import com.google.android.material.tabs.TabLayout
import dz.app.quote.bean.DZQuotePushSnapshots
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the pull-to-refresh target through IRefresh, receives the presenter's group and list
 * callbacks through the OptionalContract interfaces, and is the BroadcastRegister.Callback for the
 * local group and stock broadcasts handled in onReceive.
 */
class OptionalFragment : VBFragment<DzFragmentOptionalBinding>(), IRefresh,
    OnItemSelectedListener<BaseStock>, OptionalContract.OnStateCallback,
    OptionalContract.GetGroupIdCallback, BroadcastRegister.Callback {
    private var mSwipeRefreshAdapter: SwipeRefreshAdapter? = null
    /**
     * Set by onPullRefresh; handlerOptionalStockList reads it to scroll back to the top after a
     * pull and then clears it, and restores the saved scrollTop in every other case.
     */
    var isRefreshing = false
    private val debugTag = "自选"

    // 是否横屏自选模式（只显示自选列表，隐藏大盘指数、跑马灯和分组标签栏）
    private var isLandscapeMode = false
    /**
     * Int.MIN_VALUE means no sync has been requested yet, so the first non-forced
     * requestGroupSyncIfNeeded call only records the group and never counts as a change.
     */
    private var lastRequestedGroupIdForSync: Int = Int.MIN_VALUE
    /**
     * Start time of the last sync begun by requestGroupSyncIfNeeded; forced syncs also reset it,
     * so a forced sync opens a new 5000 ms window for non-forced ones.
     */
    private var lastQueryGroupAtMs: Long = 0L

    /**
     * The group being shown; every viewContract callback compares against it to discard stale
     * responses. Starts at 0, can be replaced by ARG_DEFAULT_GROUP_ID, and is set ahead of the tab
     * by switchGroupById and applyGroupTabsUpdate.
     */
    private var groupId: Int = 0
    private var mScrollTabView: MyTabLayout? = null
    private var mScrollView: NewNestedScrollView? = null
    private var mViewSwitcher: ViewSwitcher? = null
    private var mIndexCardFragment: IndexCardFragment? = null
    private var mOptionalEmptyFragment: OptionalEmptyFragment? = null
    private var mOptionalContentFragment: OptionalContentFragment? = null
    private var mOptionalGroupRegister: BroadcastRegister? = null
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    private var mNewPresenter: NewOptionalPresenter? = null
    private var mPushHelper: PushHelper? = null
    private var refreshView: SwipeRefreshLayout? = null
    /**
     * Visible groups in tab order, so index i is tab i; each item's id holds the group id as a
     * string and is parsed with toInt wherever a tab is acted on.
     */
    private var tabList: MutableList<ViewItem> = mutableListOf()
    private var shadowHeaderLayout: LinearLayout? = null
    private var shadowHeaderCard: LinearLayout? = null
    private var mShadowHeaderHandler: ShadowHeaderLayoutHandler? = null
    /**
     * Vertical offset where the nested scroll last stopped; restored after an ordinary list load
     * and reset to 0 after a user tab switch or a pull refresh.
     */
    private var scrollTop = 0
    /**
     * Quotes waiting to be shown, keyed by ViewQuotation.key; a repeated key is merged into the
     * existing entry through copyPush rather than added twice, and the LinkedHashMap keeps
     * first-arrival order when flushed. Both the push callback and flushLastPush touch it only
     * under pushCacheLock.
     */
    private val pushCache = LinkedHashMap<String, ViewQuotation>()
    private val pushCacheLock = Any()
    /**
     * Time of the last batch let through by isPushInterceptByTime; starting at 0 means the first
     * push always passes.
     */
    private var lastPushDataTime = 0L
    /**
     * While true, onQuoteListPush drops whole batches before caching them and before rescheduling
     * the trailing flush.
     */
    private var isTabSwitching = false
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Throttle stamp used only by requestOptionalRefreshThrottled, independent of
     * lastQueryGroupAtMs.
     */
    private var lastRequestQueryGroupAt = 0L

    // 下拉选择分组弹窗
    private var groupDropdownPopupWindow: OptionalGroupDropdownPopupWindow? = null

    /**
     * Fragment-scoped; in landscape mode initData neither observes nor initialises it.
     */
    private val bannerViewModel: BannerViewModel by lazy {
        obtainBannerViewModel()
    }

    /**
     * Fragment-scoped view model that loads holdings for GID_HOLD; its symbolListLiveData results
     * are handled by onHoldSymbolList.
     */
    private val tradeHoldOptionalViewModel: NewOptionalViewModel
            by lazy { obtainTradeHoldViewModel() }

    // Activity 级共享的市场页码
    private val marketViewModel: MarketViewModel
            by lazy { obtainMarketViewModel() }

    fun obtainBannerViewModel(): BannerViewModel {
        return ViewModelProvider(this).get(BannerViewModel::class.java)
    }

    fun obtainTradeHoldViewModel(): NewOptionalViewModel {
        return ViewModelProvider(this).get(NewOptionalViewModel::class.java)
    }

    fun obtainMarketViewModel(): MarketViewModel {
        return ViewModelProvider(requireActivity()).get(MarketViewModel::class.java)
    }

    companion object {
        /**
         * Quiet period before flushLastPush drains what the throttle held back; each push
         * reschedules it, so it fires 5000 ms after the last push of a burst.
         */
        const val UPDATE_LAST_PUSH_DELAY = 5000L
        /**
         * Minimum milliseconds between two batches forwarded to the UI. Example: pushes at 0, 100
         * and 350 ms: the first passes, the one at 100 is only cached, and the one at 350 passes
         * carrying both the 100 and 350 data.
         */
        const val PUSH_LIMIT_INTERVAL = 300

        const val TAB_SELECT_DEBOUNCE_MS = 150L

        // 被动触发分组同步的最小间隔
        const val GROUP_SYNC_ON_SWITCH_INTERVAL_MS = 5000L

        /**
         * A requestOptionalRefreshThrottled call within 60000 ms of the last accepted one returns
         * without doing anything.
         */
        private const val REQUEST_QUERY_GROUP_MIN_INTERVAL = 60000L

        const val ARG_LANDSCAPE_MODE = "arg_landscape_mode"
        const val ARG_DEFAULT_GROUP_ID = "arg_default_group_id"

        /**
         * initLayout reads both arguments, so they must be set before the fragment is attached;
         * the given id becomes the initial groupId.
         */
        fun createForLandscape(defaultGroupId: Int): OptionalFragment {
            val fragment = OptionalFragment()
            val args = Bundle()
            args.putBoolean(ARG_LANDSCAPE_MODE, true)
            args.putInt(ARG_DEFAULT_GROUP_ID, defaultGroupId)
            fragment.arguments = args
            return fragment
        }

        /** Runs a posted callback (FragmentTaskRunnable mode 2). */
        @JvmStatic
        fun runCallback(callback: () -> Unit) = callback()

        /** Reloads the given group's stocks on its current tab; a null or unknown group does nothing. */
        @JvmStatic
        fun applyStocksUpdate(fragment: OptionalFragment, groupId: Int?) {
            if (groupId != null) {
                val group = NewOptionalPresenter.helper.getGroupById(groupId)
                if (group != null) {
                    val position = fragment.mScrollTabView?.selectedTabPosition ?: 0
                    // Passing force=true also makes requestGroupSyncIfNeeded sync groups
                    // immediately; the selected tab position falls back to 0 when there is no tab
                    // view.
                    fragment.onGroupClicked(group.name ?: "", group.id, position, true)
                }
            }
        }
    }

    override fun isFragmentShowOnCreate() = true

    override fun isNeedEventBus() = true

    override fun getViewBinding(view: View?): DzFragmentOptionalBinding {
        // Without a passed view it falls back to requireView(), which throws if the fragment's
        // view does not exist yet.
        return DzFragmentOptionalBinding.bind(view ?: requireView())
    }

    /**
     * Scheduled by startUpdatePush 500 ms after a list load or scroll stop; cancelling before each
     * repost means a burst of triggers re-registers pushes only once.
     */
    private val updatePushListTask = Runnable { doAddPushList() }
    /**
     * -1 means nothing pending; applyPendingTabSelect consumes and resets it, and
     * cancelPagingOnClosing clears it.
     */
    private var pendingTabSelectPosition = -1
    private var setupTargetTabPosition = -1  // setupTabs 的目标 Tab，用于精确匹配 onTabSelected 事件
    private var isApplyingTabSetup = false   // 标记 setupTabs 的选中是否还在进行中
    private var isProgrammaticTabSelect = false  // 程序化 tab.select() 标志，选中时不重置滚动位置
    /**
     * Set by applyGroupTabsUpdate so the next tab selection loads with force=true; onTabSelect
     * reads and clears it in one step, so only one selection is forced.
     */
    private var forceRefreshOnNextTabSelect = false
    private val tabSelectDebounceRunnable = Runnable { applyPendingTabSelect() }

    /**
     * Resets the pending position before using it, loads that group without force only if the
     * index is still inside tabList (which may have shrunk), and clears isTabSwitching in every
     * case.
     */
    fun applyPendingTabSelect() {
        val position = pendingTabSelectPosition
        pendingTabSelectPosition = -1
        if (position in 0 until tabList.size) {
            val item = tabList[position]
            LogUtils.DEBUG.d("optional_log", "tabSelectDebounceRunnable=>>>requestSymbolListByGroupId(${item.id})")
            onGroupClicked(item.name, item.id.toInt(), position)
            mOptionalContentFragment?.changeTitleText(item.id.toInt())
        }
        isTabSwitching = false
    }

    // 推送停止一段时间后，把缓存中剩余的行情刷新到界面
    private val updateLastPushTask = Runnable { flushLastPush() }

    /**
     * The return inside the synchronized block exits flushLastPush itself and still releases the
     * lock; otherwise the values are copied and cleared under the lock and the UI update runs
     * outside it, so rendering never holds pushCacheLock.
     */
    fun flushLastPush() {
        val pushList = synchronized(pushCacheLock) {
            if (pushCache.isEmpty()) {
                return
            }
            val values = pushCache.values.toList()
            pushCache.clear()
            values
        }
        updatePushData(pushList)
    }

    /**
     * Returns true (hold back) when fewer than PUSH_LIMIT_INTERVAL ms have passed since the last
     * accepted batch; otherwise it stamps the new time and returns false, so it has a side effect
     * and each push should call it once.
     */
    private fun isPushInterceptByTime(): Boolean {
        val newPushTime = System.currentTimeMillis()
        val canUpdate = newPushTime - lastPushDataTime >= PUSH_LIMIT_INTERVAL
        if (!canUpdate) {
            return true
        } else {
            lastPushDataTime = newPushTime
            return false
        }
    }

    /**
     * Each batch restarts the trailing-flush timer, is merged into pushCache, and reaches the UI
     * only when both the time throttle and isNeedInterceptPush allow it; data held back stays
     * cached for the next accepted batch or for flushLastPush.
     */
    private val mPushReceiver = object : QuotePush {

        override fun onQuoteListPush(list: List<DZQuotePushSnapshots>?, requestCode: Int) {
            // The intercept flag is set in this fragment on scrolling and when the shared market
            // page is not 0; batches arriving then are dropped entirely, not cached, and the flush
            // timer is not restarted.
            if (isNeedInterceptPush()) return

            // 切换tab期间不推送列表数据
            if (isTabSwitching) {
                LogUtils.DEBUG.w("setupTabs", "正在切换tab，忽略推送更新：onQuoteListPush()")
                return
            }

            val setParamsStartTime = System.currentTimeMillis()
            val setParamsEndTime = System.currentTimeMillis()
            // 每次推送都延长更新时间
            cancel(updateLastPushTask)
            post(updateLastPushTask, UPDATE_LAST_PUSH_DELAY)

            val oldTime = System.currentTimeMillis()
            val pushList = mutableListOf<ViewQuotation>()

            // A null batch returns only after the flush timer was restarted, so it still pushes
            // back the trailing flush.
            if (list == null) return
            val shouldIntercept: Boolean
            synchronized(pushCacheLock) {
                // 累积本批推送数据到 pushCache（同 key 的旧快照合并新数据）
                for (snapShot in list) {
                    val viewQuotation = ViewQuotation.create(snapShot)
                    val key = viewQuotation.key
                    if (pushCache.containsKey(key)) {
                        pushCache[key]?.copyPush(viewQuotation)
                    } else {
                        pushCache[key] = viewQuotation
                    }
                }
                // 时间间隔太短或需要拦截的，不执行更新，保留累积数据
                shouldIntercept = isPushInterceptByTime() || isNeedInterceptPush()
                if (!shouldIntercept) {
                    for (entry in pushCache.entries) {
                        pushList.add(entry.value)
                    }
                    pushCache.clear()
                }
            }
            if (shouldIntercept) return

            val pushTime = System.currentTimeMillis()
            updatePushData(pushList)
            val newTime = System.currentTimeMillis()
        }
    }

    /**
     * 更新正在查看的股票
     */
    private fun updateStocks(groupId: Int?) {
        // Waits 500 ms, then resolves the group from the helper cache when the task runs, so a
        // group removed in the meantime makes applyStocksUpdate do nothing.
        post({ applyStocksUpdate(this, groupId) }, 500L)
    }

    /**
     * Observers are attached before initOptionalPresenter, which can render cached groups right
     * away, and the banner observers and first banner request exist only outside landscape mode.
     */
    override fun initData() {
        tradeHoldOptionalViewModel.symbolListLiveData.observe(this) { ans -> onHoldSymbolList(ans) }
        // 非第一页时拦截推送
        marketViewModel.currentPage.observe(this) { page ->
            setNeedInterceptPush(page != 0)
        }

        // 横屏模式不显示跑马灯和弹窗
        if (!isLandscapeMode) {
            bannerViewModel.popupBanner.observe(this) { item -> onPopupBanner(item) }
            bannerViewModel.marqueeBanner.observe(this) { item -> onMarqueeBanner(item) }
            bannerViewModel.init()
            delayQueryBanner()
        }

        initOptionalPresenter()
        initCleanBroadcast()

    }

    /**
     * type 1 only redraws the current adapters. Any other type is a hold-list result sent through
     * viewContract for GID_HOLD: code 0 with rows shows them, code 0 without rows shows the empty
     * state, ResponseListener.EMPTY shows an empty list, and any other code shows the error state.
     */
    fun onHoldSymbolList(ans: NewOptionalViewModel.SymbolResultAns) {
        if (ans.type == 1) {
            val listFragment = mOptionalContentFragment?.getListFragment()
            listFragment?.leftAdapter?.notifyDataSetChanged()
            listFragment?.rightAdapter?.notifyDataSetChanged()
        } else {
            // viewContract drops all of these if the user has left the hold group by the time the
            // result arrives.
            val contract = viewContract
            if (ans.code == 0) {
                if (!ans.list.isNullOrEmpty()) {
                    contract.showOptionalList(NewOptionalPresenter.GID_HOLD, ans.list)
                } else {
                    contract.showEmptyOptional(NewOptionalPresenter.GID_HOLD)
                }
            } else if (ans.code == ResponseListener.EMPTY) {
                // An empty list for GID_HOLD ends in mOptionalContentFragment.showEmptyOptional
                // inside showOptionalList, without switching the ViewSwitcher child.
                contract.showOptionalList(NewOptionalPresenter.GID_HOLD, emptyList())
            } else {
                contract.showErrorOptional(NewOptionalPresenter.GID_HOLD)
            }
        }
    }

    /**
     * While the compliance popup blocks banners, the item goes back to the view model to be
     * deferred, and onComplianceDialogClosed later resumes it; passing isCheckMoreNeeded=true
     * makes the dialog's close path report the banner closed.
     */
    fun onPopupBanner(item: BannerItem?) {
        if (item != null) {
            if (AppManager.isCompliancePopupBlockingBanners) {
                bannerViewModel.requeueBannerAndDefer(item)
            } else {
                showBannerDialog(item, true)
            }
        }
    }

    /**
     * Showing the marquee hides listMarginTopView, so the two take turns; a null item hides the
     * marquee but leaves listMarginTopView as it is.
     */
    fun onMarqueeBanner(item: BannerItem?) {
        if (item != null) {
            binding?.optionalBannerLayoutId?.visibility = View.VISIBLE
            binding?.listMarginTopView?.visibility = View.GONE
            // A MARQUEE-ellipsized TextView only scrolls while selected, so this is set again each
            // time new text is applied.
            binding?.optionalBannerId?.text = getMarqueeContent(item.content)
            binding?.optionalBannerId?.isSelected = true
            binding?.optionalBannerId?.setOnClickListener { onMarqueeBannerClick(item) }
            binding?.optionalBannerCloseId?.setOnClickListener { onMarqueeBannerCloseClick(item) }
        } else {
            binding?.optionalBannerLayoutId?.visibility = View.GONE
        }
    }

    /**
     * Opens the dialog without isCheckMoreNeeded, so dismissing it from here does not close the
     * banner.
     */
    fun onMarqueeBannerClick(item: BannerItem) {
        if (AppManager.getAppSetting().isStatusBannerClickEnable) {
            showBannerDialog(item)
        }
    }

    /**
     * Closing brings back listMarginTopView and sets the sticky header's top margin to the
     * no-notice tab height, the same value onShadowHeaderStateChanged picks once the marquee is
     * hidden.
     */
    fun onMarqueeBannerCloseClick(item: BannerItem) {
        binding?.optionalBannerLayoutId?.visibility = View.GONE
        binding?.listMarginTopView?.visibility = View.VISIBLE
        bannerViewModel.closeBanner(context, item)
        shadowHeaderCard?.let {
            setShadowHeaderLayoutMarginTop(
                it,
                UIUtils.getDimen(context, R.dimen.optional_tab_height_v2).toInt()
            )
        }
    }

    /**
     * Arguments are read first because isLandscapeMode decides which views are hidden and whether
     * the index card fragment is created at all. Child fragments are added with
     * commitAllowingStateLoss, which commits asynchronously, so they are not attached when this
     * method returns.
     */
    @SuppressLint("CutPasteId")
    override fun initLayout(baseView: View?) {
        // 解析横屏模式参数
        isLandscapeMode = arguments?.getBoolean(ARG_LANDSCAPE_MODE, false) ?: false
        // The current groupId is the fallback, so without the argument it stays 0.
        groupId = arguments?.getInt(ARG_DEFAULT_GROUP_ID, groupId) ?: groupId
        mScrollView = baseView?.findViewById(R.id.optional_nested_scroll_id)
        mScrollTabView = baseView?.findViewById(R.id.item_optional_group_scroll_tab_view_id)
        // 横屏模式隐藏分组标签栏
        if (isLandscapeMode) {
            baseView?.findViewById<View>(R.id.item_optional_group_root_layout_id)?.visibility = View.GONE
        }
        mViewSwitcher = baseView?.findViewById(R.id.optional_view_switcher_id)
        mScrollView?.setOnScrollBottomListener(object : NewNestedScrollView.OnScrollBottomListener {
            override fun onScrollBottom(
                nestedScrollView: View,
                oldScrollX: Int,
                oldScrollY: Int,
                scrollX: Int,
                scrollY: Int
            ) {
            }

            override fun onScrollStopped(nestedScrollView: View, oldScrollY: Int) {
                try {
                    // 滚动停止：清除 NestedScrollView 级别的推送拦截
                    setNeedInterceptPush(false)
                    // 保存滚动位置
                    scrollTop = oldScrollY
                    // 统一调用停止回调
                    this@OptionalFragment.onScrollStopped(oldScrollY)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    LogUtils.DEBUG.i(debugTag, "自选滚动结束")
                }
            }

            override fun onScrollChanged(
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // 滚动开始时即抑制推送
                setNeedInterceptPush(true)
                // 滑动期间通知子列表
                mOptionalContentFragment?.getListFragment()?.onParentScrolling()
                // The sticky header follows the scroll only while the list child (1) is displayed;
                // each call re-copies the content fragment's header layout and title height and
                // uses the switcher's top (0 if absent) as the offset.
                if (mViewSwitcher?.displayedChild == 1 && mShadowHeaderHandler != null && mOptionalContentFragment != null) {
                    mShadowHeaderHandler!!.setSourceHeaderLayout(mOptionalContentFragment!!.headerLayout, mOptionalContentFragment!!.titleHeight, mViewSwitcher?.top ?: 0)
                    mShadowHeaderHandler!!.handleShadowHeaderLayout(scrollY, oldScrollY)
                }
            }
        })

        // Forwards touch start and end to the list fragment and returns false so the
        // NestedScrollView still handles the gesture.
        baseView?.findViewById<NewNestedScrollView>(R.id.optional_nested_scroll_id)?.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> mOptionalContentFragment?.getListFragment()?.onParentTouchStart()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mOptionalContentFragment?.getListFragment()?.onParentTouchEnd()
            }
            false
        }
        refreshView = baseView?.findViewById(R.id.swipe_refresh_layout_id)
        val refreshColor = intArrayOf(UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color))
        // The refresh adapter's callback is onPullRefresh, which sets isRefreshing before
        // onRefresh so the next list result scrolls back to the top.
        mSwipeRefreshAdapter = OptionalFragmentRefreshAdapter(
            refreshColor, this, refreshView, getHandler(), { refreshLayout: View? ->
                onPullRefresh(refreshLayout)
            }
        )
        // 横屏模式：隐藏大盘卡片和分隔线，只显示自选列表
        if (isLandscapeMode) {
            baseView?.findViewById<View>(R.id.optional_index_card_layout_id)?.visibility = View.GONE
            binding?.optionalBannerLayoutId?.visibility = View.GONE
            binding?.listMarginTopView?.visibility = View.GONE
        } else {
            // Created only in portrait; in landscape mIndexCardFragment stays null and every
            // index-card call below becomes a no-op through the safe call.
            mIndexCardFragment = IndexCardFragment.getInstance(
                Stocks.getOptionalIndexStocks(),
                true,
                401,
                true
            )
        }
        mOptionalEmptyFragment = OptionalEmptyFragment()
        mOptionalContentFragment = OptionalContentFragment()
        val transaction = childFragmentManager.beginTransaction()
        if (!isLandscapeMode) {
            mIndexCardFragment?.let { transaction.add(R.id.optional_index_card_layout_id, it) }
        }
        transaction.add(R.id.optional_empty_stock_layout_id, mOptionalEmptyFragment!!)
            .add(R.id.optionalStockListLayoutId, mOptionalContentFragment!!)
            .commitAllowingStateLoss()
        // Starts on the empty child; displayChild(1) runs once groups or a list arrive, or right
        // away from the landscape cache preload.
        mViewSwitcher?.setDisplayedChild(0)
        shadowHeaderLayout = baseView?.findViewById<LinearLayout>(R.id.shadow_header_layout_id)
        shadowHeaderCard = baseView?.findViewById<LinearLayout>(R.id.shadow_header_Layout)
        mShadowHeaderHandler = ShadowHeaderLayoutHandler(shadowHeaderLayout)
        // 吸顶头部状态变化时，按是否有公告调整其上边距
        mShadowHeaderHandler?.setOnStateChangeListener { shown -> onShadowHeaderStateChanged(shown) }
        // Single-line MARQUEE text that is selected and focusable is what TextView needs before it
        // scrolls.
        binding?.optionalBannerId?.let {
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
            it.setSingleLine()
            it.isSelected = true
            it.isFocusable = true
            it.isFocusableInTouchMode = true
        }
        baseView?.findViewById<View>(R.id.optional_editor_id)?.setOnClickListener {
            onEditOptionalGroupClicked()
        }

        // Created and started here, while the symbols are registered later by doAddPushList and
        // doAddPushListOnlyIndex; onFragmentShown and onFragmentHidden register and unregister it.
        mPushHelper = PushHelper(GlobalConfig.quoteUrl, this, PushHelper.OPTIONALS, 1)

        mPushHelper!!.onCreate()
    }

    fun onPullRefresh(refreshLayout: View?) {
        isRefreshing = true
        onRefresh(refreshLayout)
    }

    /**
     * The margin depends only on whether the marquee is visible, using the taller notice dimension
     * when it is, and stays 0 in landscape.
     */
    fun onShadowHeaderStateChanged(shown: Boolean) {
        val hasNotice = binding?.optionalBannerLayoutId?.visibility == View.VISIBLE
        var marginTop = 0
        if (!isLandscapeMode) {
            marginTop = (if (hasNotice) {
                UIUtils.getDimen(context, R.dimen.optional_has_notice_tab_height_v2)
            } else {
                UIUtils.getDimen(context, R.dimen.optional_tab_height_v2)
            }).toInt()
        }
        shadowHeaderCard?.let { setShadowHeaderLayoutMarginTop(it, marginTop) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComplianceDialogClosed(event: ComplianceDialogClosedEvent?) {
        if (!isLandscapeMode) {
            bannerViewModel.resumePopupBannersAfterCompliance()
        }
    }

    /**
     * 隐藏分组下拉弹窗
     */
    private fun dismissGroupDropdownPopup() {
        // The finally block clears the reference even if dismiss throws, so showGroupDropdown
        // always builds a new window afterwards.
        try {
            groupDropdownPopupWindow?.dismiss()
        } finally {
            groupDropdownPopupWindow = null
        }
    }

    /**
     * Child 0 is the empty fragment and child 1 the content fragment; both get a shown or hidden
     * call on every invocation, even when the displayed child does not change.
     */
    private fun displayChild(position: Int) {
        mViewSwitcher?.displayedChild = position
        if (position == 0) {
            mOptionalEmptyFragment?.onFragmentShown()
            mOptionalContentFragment?.onFragmentHidden()
        } else {
            mOptionalEmptyFragment?.onFragmentHidden()
            mOptionalContentFragment?.onFragmentShown()
        }
    }

    /**
     * Lets the list fragment settle, then schedules doAddPushList so subscriptions follow the rows
     * now on screen; runs after a scroll stop, after scrolling to the top and after a scroll
     * restore.
     */
    private fun onScrollStopped(oldScrollY: Int) {
        try {
            LogUtils.DEBUG.v("自选>滚动停止", "t=$oldScrollY")
            mOptionalContentFragment?.getListFragment()?.onParentScrollStopped()
            startUpdatePush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前展示的分组
     */
    override fun getGroupId(): Int {
        return groupId
    }

    /**
     * Registers the clean receiver with a new Cleanable from the cleanable getter, and this
     * fragment as the callback for the group and stock broadcasts handled by onReceive;
     * onDestroyView unregisters both.
     */
    private fun initCleanBroadcast() {
        mCleanRegister = CleanDataBroadcastReceiver(cleanable)
        AppUtil.registerLocalBroadcast(
            myActivity,
            mCleanRegister,
            *mCleanRegister!!.actions
        )

        mOptionalGroupRegister = BroadcastRegister.registerLocal(
            context, this,
            *Constant.BROADCAST_GROUP_OPTIONAL_AND_STOCKS
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppUtil.unregisterLocalBroadcast(myActivity, mCleanRegister)
        mOptionalGroupRegister?.unregisterLocal()
    }

    /**
     * The presenter callback builds tabs on success; on failure it switches to the empty child and
     * shows a toast with the returned message. With cached groups no query is made here and the
     * cache is rendered instead, and the landscape preload runs before the empty check so a cached
     * list appears at once.
     */
    private fun initOptionalPresenter() {
        mNewPresenter = NewOptionalPresenter(AppManager.getSelfSessionCode(context), object : SimpleNewOptionalContract() {
            override fun onQueryGroup(list: List<NewOptionalGroup>, code: Int, message: String?) {
                if (code == 0) {
                    doCreateOptionalGroupTitle(list)
                } else {
                    handlerEmptyOptional()
                    CommonUtils.ignoreToast(context, UIUtils.getString(context, R.string.optional) + ":" + message)
                }
                finishRefreshing()
            }
        })
        val allGroup = NewOptionalPresenter.helper.getAllGroup()
        preloadLandscapeContentFromCacheIfNeeded(allGroup)
        if (allGroup.isEmpty()) {
            mNewPresenter?.queryGroup()
            return
        }
        LogUtils.DEBUG.d(debugTag, "使用缓存的分组数据")
        ThreadUtils.doSync { onInitialGroupsLoaded(allGroup) }
    }

    /**
     * Landscape has no tab strip, so no titles are built there; its list comes from
     * preloadLandscapeContentFromCacheIfNeeded.
     */
    fun onInitialGroupsLoaded(allGroup: List<NewOptionalGroup>) {
        if (!isLandscapeMode) {
            doCreateOptionalGroupTitle(allGroup)
        }
    }

    /**
     * 启动更新推送的数据
     */
    private fun startUpdatePush() {
        // Cancel-then-post debounces: three calls within 500 ms lead to one doAddPushList, 500 ms
        // after the last call.
        cancel(updatePushListTask)
        post(updatePushListTask, 500L)
    }

    /**
     * A getter, so each access builds a new OptionalFragmentCleanable; only initCleanBroadcast
     * reads it.
     */
    private val cleanable: CleanContract.Cleanable
        get() = OptionalFragmentCleanable(2, 1, this)

    /**
     * Casts context to Activity, so it needs an Activity host.
     */
    fun onEditOptionalGroupClicked() {
        OptionalEditActivity.start(context as Activity, groupId)
    }

    /**
     * 请求分组同步：
     * - force=true：立即同步
     * - force=false：仅在目标分组变化且距上次同步超过最小间隔时同步
     */
    private fun requestGroupSyncIfNeeded(targetGroupId: Int, force: Boolean) {
        // Takes a snapshot of the target group before querying so onGroupSyncResult can compare
        // stock lists; the query runs on a new model from createModel, so its result does not go
        // through the presenter's onQueryGroup.
        val syncGroup = {
            // 同步前的分组快照，用于与同步后的数据比较
            val groupBefore = snapshotGroup(NewOptionalPresenter.helper.getGroupById(targetGroupId))
            mNewPresenter?.createModel()?.queryGroup { list, code, _ ->
                onGroupSyncResult(groupBefore, list, code)
            }
        }

        // changed is false on the first request (prev still Int.MIN_VALUE) and when the same group
        // is requested again; the target is recorded even when the sync is then skipped.
        val prev = lastRequestedGroupIdForSync
        val changed = prev != Int.MIN_VALUE && prev != targetGroupId
        lastRequestedGroupIdForSync = targetGroupId

        val now = System.currentTimeMillis()

        // Example: switching A to B at t=0 with force syncs; B to A at t=3000 without force is
        // skipped by the 5000 ms window; A to B at t=6000 syncs. Requesting the same group again
        // without force is always skipped.
        if (force) {
            lastQueryGroupAtMs = now
        } else {
            // 分组未变化或节流窗口内，跳过
            if (!changed || now - lastQueryGroupAtMs < GROUP_SYNC_ON_SWITCH_INTERVAL_MS) {
                return
            }
            lastQueryGroupAtMs = now
        }

        syncGroup()
    }

    /**
     * Only a successful non-empty result replaces the cache. The comparison is against the group
     * that is current now, so if the user switched groups since the request, the id check reports
     * a change and the current group is reloaded with force=true.
     */
    fun onGroupSyncResult(groupBefore: NewOptionalGroup?, list: List<NewOptionalGroup>, code: Int) {
        if (code == 0 && list.isNotEmpty()) {
            NewOptionalPresenter.helper.replace(list)
            // 当前分组的股票有变化时才刷新列表
            if (isGroupDataChanged(groupBefore, snapshotGroup(NewOptionalPresenter.helper.getGroupById(groupId)))) {
                mNewPresenter?.requestSymbolListByGroupId(context, groupId, viewContract, true)
            }
        }
    }

    /**
     * 检查分组数据是否发生变化
     * @param oldGroup 旧的分组数据（之前的快照）
     * @param newGroup 新的分组数据（后台同步后的）
     * @return true 表示有变化，需要刷新列表；false 表示无变化，保持现状
     */
    private fun isGroupDataChanged(oldGroup: NewOptionalGroup?, newGroup: NewOptionalGroup?): Boolean {
        // 两者都为 null，无变化
        if (oldGroup == null && newGroup == null) return false
        // 一方为 null，另一方不为 null，有变化
        if (oldGroup == null || newGroup == null) return true
        // 分组 ID 不同，有变化
        if (oldGroup.id != newGroup.id) return true
        // 比较股票列表
        val oldStocks = oldGroup.stocks
        val newStocks = newGroup.stocks
        // Order matters: the same stocks in a different order count as a change, as does any
        // difference in key, orderNo, status, createTime or continuousRiseDay, and other fields
        // are not compared. Example: [A, B] against [B, A] returns true at index 0.
        if (oldStocks.size != newStocks.size) return true
        for (i in oldStocks.indices) {
            val oldStock = oldStocks[i]
            val newStock = newStocks[i]
            if (oldStock.key != newStock.key ||
                oldStock.orderNo != newStock.orderNo ||
                oldStock.status != newStock.status ||
                oldStock.createTime != newStock.createTime ||
                oldStock.continuousRiseDay != newStock.continuousRiseDay) {
                return true
            }
        }
        return false
    }

    /**
     * Copies each stock and gives the group a new mutable list, so later changes to the cached
     * group's list or its stock objects do not show up in the snapshot; copy() stays shallow for
     * any nested objects.
     */
    private fun snapshotGroup(group: NewOptionalGroup?): NewOptionalGroup? {
        if (group == null) return null
        val stocks = group.stocks.map { bean -> bean.copy() }
        return group.copy(stocks = stocks.toMutableList())
    }

    private fun doCreateOptionalGroupTitle(list: List<NewOptionalGroup>) {
        post {
            handlerOptionalGroup(list)
        }
    }

    /**
     * groupId is set before the request, so responses for the previous group that arrive later
     * fail viewContract's id check and are dropped.
     */
    private fun onGroupClicked(groupName: String, groupId: Int, position: Int, force: Boolean = false) {
        this.groupId = groupId
        requestSymbolListByGroupId(groupId, force, false)
    }

    /**
     * Groups with id above 1 that are not the first default group keep the content child, whose
     * empty view was just set; others show the empty fragment, except GID_HOLD for a
     * trade-logged-in user, which keeps the content child. Example: group 5 gives child 1, group 1
     * gives child 0. Pushes are then limited to indices.
     */
    private fun doShowOptionalEmpty(groupId: Int) {
        post {
            finishRefreshing()
            mOptionalContentFragment?.showEmptyOptional(groupId)
            val group = NewOptionalPresenter.helper.getGroupById(groupId)
            val isFirstDefaultGroup = group?.isFirstDefaultGroup ?: false
            if (groupId > 1 && !isFirstDefaultGroup) {
                displayChild(1)
            } else {
                displayChild(if (groupId == NewOptionalPresenter.GID_HOLD && TradeManager.isTradeLogin) 1 else 0)
            }
            //添加只展示指数
            doAddPushListOnlyIndex()
        }
    }

    /**
     * Landscape shows no index card, so nothing is registered there; otherwise it calls register
     * while the list adapter still has rows and clearAndRegister when it has none.
     */
    private fun doAddPushListOnlyIndex() {
        if(isLandscapeMode) return
        val itemCount = mOptionalContentFragment?.getListFragment()?.rightAdapter?.count ?: 0
        //修改推送为只推送指数
        val onlyIndexList: MutableList<ViewSimpleStock> = mutableListOf()
        onlyIndexList.addAll(Stocks.getOptionalIndexStocks())
        if (itemCount > 0) {
            mPushHelper?.register(onlyIndexList,  mPushReceiver)
        } else {
            mPushHelper?.clearAndRegister(onlyIndexList,mPushReceiver)
        }
    }

    /**
     * Repeats every 200 ms until isInitDone, then shows the content child and builds the titles.
     */
    override fun handlerOptionalGroup(list: List<NewOptionalGroup>) {
        if (isInitDone) {
            displayChild(1)
            handlerOptionalGroupTitle(list)
        } else {
            post({
                handlerOptionalGroup(list)
            }, 200L)
        }
    }

    fun handlerOptionalGroupTitle(groups: List<NewOptionalGroup>?, toLastPosition: Boolean = false) {
        handlerOptionalGroupTitleImpl(groups, toLastPosition)
    }

    private fun isOptionalGroupStructureMissing(): Boolean {
        return tabList.isEmpty() || NewOptionalPresenter.helper.getAllGroup().isEmpty()
    }

    /**
     * Compares ids position by position, so a reorder counts as different; an empty old list also
     * counts as different, which sends the first load to setupTabs.
     */
    private fun isSameTabGroupIds(oldTabs: List<ViewItem>, newTabs: List<ViewItem>): Boolean {
        if (oldTabs.size != newTabs.size || oldTabs.isEmpty()) return false
        return oldTabs.indices.all { oldTabs[it].id == newTabs[it].id }
    }

    /**
     * Hold and HS groups get localized names, hidden groups are skipped, and selectPosition
     * becomes the current group's index among visible groups. With an unchanged id sequence only
     * renamed tabs get new text and the current group reloads without force; otherwise tabList is
     * replaced and setupTabs selects the computed position.
     */
    private fun handlerOptionalGroupTitleImpl(groups: List<NewOptionalGroup>?, toLastPosition: Boolean = true) {
        if (groups.isNullOrEmpty()) return  // 防止传入空数据
        //用于首次加载分组
        if (!isInitDone) {
            // Tries again through the public entry point every 500 ms until isInitDone.
            post({
                handlerOptionalGroupTitle(groups, toLastPosition)
            }, 500)
            return
        }
        val showGroupList = mutableListOf<ViewItem>()
        var index = 0
        var selectPosition = 0
        groups.forEach {
            val name = when (it.id) {
                NewOptionalPresenter.GID_HOLD -> context.getString(R.string.stock_hold)
                NewOptionalPresenter.GID_HS -> context.getString(R.string.stock_hs)
                else -> if (!TextUtils.isEmpty(it.name)) it.name else ""
            }
            if (it.isShow) {
                // selectPosition is read before the add, so it equals the new item's index.
                // Example: groups [1 hidden, 3, 7] with groupId 7 give tabs [3, 7] and
                // selectPosition 1.
                if (groupId == it.id) {
                    selectPosition = showGroupList.size
                }
                showGroupList.add(ViewItem.createItem(name.toString(), it.id.toString(), false))
            }
            index++
        }

        // 判断分组是否真的变化了（比较 id 列表）
        if (isSameTabGroupIds(tabList, showGroupList)) {
            // 分组没变化，更新改名的分组名称
            for (i in showGroupList.indices) {
                if (i < tabList.size && tabList[i].name != showGroupList[i].name) {
                    mScrollTabView?.setItemTabText(i, showGroupList[i].name)
                }
            }
            // 更新 tabList 中的名称（确保后续使用的是最新名称）
            tabList.clear()
            tabList.addAll(showGroupList)
            // 重新请求当前分组的股票数据
            requestSymbolListByGroupId(getGroupId(), false, false)
        } else {
            // 分组结构变化了，重建所有 Tab
            tabList.clear()
            tabList.addAll(showGroupList)

            // With groupId 0, selectPosition is only used when toLastPosition is set, and it is
            // non-zero only if a visible group has id 0; with any other groupId that is no longer
            // visible, tab 0 is chosen.
            var position = 0
            if (getGroupId() == 0) {
                if (tabList.isNotEmpty() && toLastPosition && selectPosition >= 0 && selectPosition < tabList.size) {
                    position = selectPosition
                }
            } else {
                tabList.forEachIndexed { i, item ->
                    if (item.id == getGroupId().toString()) {
                        position = i
                    }
                }
            }
            setupTabs(position)
        }
    }

    /**
     * Order: keep the current group if it is still visible, else the helper's default group if
     * visible, else the first visible one; null only when no group is visible, which makes
     * applyGroupTabsUpdate clear the tabs.
     */
    private fun resolveNextGroupId(groups: List<NewOptionalGroup>): Int? {
        val visibleGroups = groups.filter { it.isShow }
        if (visibleGroups.isEmpty()) {
            return null
        }

        if (visibleGroups.any { it.id == getGroupId() }) {
            return getGroupId()
        }

        val defaultGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
        if (visibleGroups.any { it.id == defaultGroupId }) {
            return defaultGroupId
        }

        return visibleGroups.firstOrNull()?.id
    }

    /**
     * Uses the same precedence as resolveNextGroupId: current group, then default group, then the
     * first visible group.
     */
    private fun resolveLandscapePreloadGroupId(groups: List<NewOptionalGroup>): Int? {
        val visibleGroups = groups.filter { it.isShow }
        if (visibleGroups.isEmpty()) return null

        if (visibleGroups.any { it.id == getGroupId() }) {
            return getGroupId()
        }

        val defaultGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
        if (visibleGroups.any { it.id == defaultGroupId }) {
            return defaultGroupId
        }

        return visibleGroups.firstOrNull()?.id
    }

    /**
     * Runs only in landscape and only when NewOptionalPresenter.OPTIONAL_MAP holds a non-empty
     * list for the resolved group; that group becomes groupId, so later responses for it pass
     * viewContract's check, and the cached rows are shown straight away.
     */
    private fun preloadLandscapeContentFromCacheIfNeeded(groups: List<NewOptionalGroup>) {
        if (!isLandscapeMode || groups.isEmpty()) return
        val targetGroupId = resolveLandscapePreloadGroupId(groups) ?: return
        val cachedList = NewOptionalPresenter.OPTIONAL_MAP[targetGroupId]
        if (cachedList.isNullOrEmpty()) return

        groupId = targetGroupId
        displayChild(1)
        mOptionalContentFragment?.changeTitleText(targetGroupId)
        mOptionalContentFragment?.showOptionalList(targetGroupId, cachedList.toMutableList())
        LogUtils.DEBUG.d(debugTag, "横屏预加载缓存列表，组ID=$targetGroupId，数量=${cachedList.size}")
    }

    /**
     * Uses the same 200 ms retry until isInitDone as handlerOptionalGroup.
     */
    override fun handlerEmptyOptional() {
        if (isInitDone) {
            displayChild(0)
            LogUtils.DEBUG.d(debugTag, "空自选")
        } else {
            post({
                handlerEmptyOptional()
            }, 200L)
        }
    }

    override fun onItemSelected(view: View?, data: BaseStock?, position: Int) {

    }

    /**
     * Chooses the scroll behaviour for the loaded list: after a pull refresh it posts a scroll to
     * the top and clears isRefreshing, otherwise it restores the saved offset.
     */
    override fun handlerOptionalStockList(list: List<OptionalBean>, groupId: Int) {
        LogUtils.DEBUG.d(debugTag, "展示自选列表，组ID=$groupId")
        displayChild(1)
        mSwipeRefreshAdapter?.finishRefreshing()
        if (isRefreshing) {
            post { scrollToTopAfterRefresh() }
            isRefreshing = false
        } else {
            restoreScrollPositionIfNeeded()
        }
    }

    /**
     * Calls onScrollStopped(0) itself so push registration follows the top rows without waiting
     * for a scroll event.
     */
    fun scrollToTopAfterRefresh() {
        mScrollView?.scrollTo(0, 0)
        scrollTop = 0
        onScrollStopped(0)
    }

    /**
     * Selecting the tab fires the listener installed by setupTabs, which loads the group; this
     * path does not set isProgrammaticTabSelect, so the listener normally resets the scroll as for
     * a user tap.
     */
    private fun scrollToTarget(position: Int) {
        mScrollTabView?.getTabAt(position)?.select()
    }

    /**
     * Offers only visible groups; with none cached it starts queryGroup and shows nothing, so the
     * dropdown needs another tap once groups arrive. A choice goes through switchGroupById.
     */
    fun showGroupDropdown(anchor: View?) {
        anchor ?: return
        val allGroups = NewOptionalPresenter.helper.getAllGroup()
            .filter { it.isShow }
            .toMutableList()

        if (allGroups.isEmpty()) {
            // 分组数据还未加载，主动请求一次
            mNewPresenter?.queryGroup()
            return
        }
        // 先关闭已存在的弹窗
        groupDropdownPopupWindow?.dismiss()
        groupDropdownPopupWindow = OptionalGroupDropdownPopupWindow(
            requireContext(),
            allGroups,
            groupId
        ) { selectedGroup ->
            switchGroupById(selectedGroup.id)
        }
        groupDropdownPopupWindow?.show(anchor)
    }

    /**
     * Returns early only when the group is already current and some tab is selected. If the group
     * has a tab, selecting it does the loading; if not, groupId is set first so the tab rebuild or
     * reload that follows queryGroup's result uses that group.
     */
    fun switchGroupById(targetGroupId: Int) {
        if (groupId == targetGroupId && mScrollTabView?.selectedTabPosition != -1) return
        val targetPosition = tabList.indexOfFirst { it.id.toInt() == targetGroupId }
        if (targetPosition >= 0) {
            scrollToTarget(targetPosition)
            return
        }
        // Tab 中没有该分组，记下目标分组后重新查询分组
        groupId = targetGroupId
        mNewPresenter?.queryGroup()
    }

    /**
     * Restores only when there is an offset to restore and no setupTabs or programmatic selection
     * is in progress; in both branches onScrollStopped runs so pushes match the visible rows.
     */
    private fun restoreScrollPositionIfNeeded() {
        if (scrollTop > 0 && !isApplyingTabSetup && !isProgrammaticTabSelect) {
            post { restoreScrollPosition() }
        } else {
            onScrollStopped(scrollTop)
        }
    }

    fun restoreScrollPosition() {
        mScrollView?.scrollTo(0, scrollTop)
        onScrollStopped(scrollTop)
    }

    /**
     * Applies only when the view sits in a FrameLayout; other layout params are left unchanged.
     */
    private fun setShadowHeaderLayoutMarginTop(shadowHeaderLayout: LinearLayout, height: Int) {
        val params = shadowHeaderLayout.layoutParams as? FrameLayout.LayoutParams
        if (params != null) {
            params.topMargin = height
            shadowHeaderLayout.layoutParams = params
        }
    }

    /**
     * 推送数据到更新上层展示
     */
    private fun updatePushData(list: List<ViewQuotation>) {
        mOptionalContentFragment?.getListFragment()?.updatePushList(list)
        mIndexCardFragment?.updatePushList(list)
    }

    /**
     * 为当前可见的自选股（及指数）注册行情推送
     */
    fun doAddPushList() {
        // Skipped while the list fragment is missing or paused.
        val listFragment = mOptionalContentFragment?.getListFragment()
        if (listFragment == null || listFragment.isPaused) return

        val data = listFragment.rightAdapter.list
        // Visible rows come from screen geometry; the list may page ahead from the last visible
        // index, and only those rows plus the indices are registered through clearAndRegister.
        val (firstPos, lastPos) = getVisiblePositions(listFragment.headerLayout, listFragment.rightListView, listFragment.getItemHeight())
        listFragment.tryPreloadNextPageByVisibleEnd(lastPos)

        val stocks = mutableListOf<ViewSimpleStock>()
        val dataSize = data.size

        // 从可见项中提取股票信息，最后注册推送
        try {
            // lastPos is exclusive and can run past the data, hence the size check; the finally
            // block still adds the portrait indices and registers even if reading a row throws.
            for (i in firstPos until lastPos) {
                if (i < dataSize) {
                    val symbol: SymbolMark = data[i]
                    stocks.add(SimpleStock(symbol.marketCode, symbol.code))
                }
            }
        } catch (e: Exception) {
            LogUtils.ERROR.e(debugTag, "获取自选推送股票异常：$e")
        } finally {
            if (!isLandscapeMode) {
                stocks.addAll(Stocks.getOptionalIndexStocks())
            }
            mPushHelper?.clearAndRegister(stocks, mPushReceiver)
        }
    }

    /**
     * 处理登录和退出广播消息！
     */
    override fun onMessageEvent(event: MessageEvent?) {
        event ?: return
        when (event.type) {
            MessageEvent.LOGIN_SUCCESS -> {
                // A trade login only refreshes holdings and clears the stored login event,
                // returning before the session update and group requery that other logins trigger.
                if (event.what == MessageEvent.WHAT_TRADE_LOGIN_SUCCESS) {
                    tradeHoldOptionalViewModel.getHoldList(AppManager.getLoginEvent().pageTag == "optional_hold")
                    AppManager.getLoginEvent().clearEvent()
                    return
                }
                // The presenter gets the new session code before requerying groups, so the query
                // runs for the logged-in account.
                mNewPresenter?.sessionCode = AppManager.getSelfSessionCode(context)
                mNewPresenter?.queryGroupOnLogin()
                LogUtils.DEBUG.d("自选内容", "登录成功，更新分组！")
                if (!isLandscapeMode) {
                    bannerViewModel.checkChangeAccount()
                }
            }
            MessageEvent.RECEIVE_REFRESH_OPTIONAL_EVENT -> {
                requestSymbolListByGroupId(groupId, true, false)
            }
            MessageEvent.RECEIVER_RELOAD_OPTIONAL_GROUPS, MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT -> {
                mNewPresenter?.queryGroup()
            }
            // Ignored by landscape instances. If the portrait fragment already shows that group it
            // applies the landscape sync and force-reloads; otherwise it switches to the group,
            // and the tab selection loads it.
            MessageEvent.RECEIVER_SYNC_OPTIONAL_GROUP_FROM_LANDSCAPE -> {
                if (!isLandscapeMode) {
                    // A payload that is not an Int gives null and the event does nothing.
                    val groupIdFromEvent = event.data as? Int
                    if (groupIdFromEvent != null) {
                        if (groupId == groupIdFromEvent) {
                            OptionalLandscapeSyncHelper.onSyncFromLandscape(mOptionalContentFragment, groupIdFromEvent)
                            requestSymbolListByGroupId(groupIdFromEvent, true, false)
                        } else {
                            switchGroupById(groupIdFromEvent)
                        }
                    }
                }
            }
            MessageEvent.RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT -> {
                LogUtils.DEBUG.d("自选", "自选收到鉴权成功事件")
                onRefresh(null)
            }
        }
    }

    /**
     * 自选股票或分组变化时刷新
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Read when the broadcast arrives, so the delayed reload in updateStocks targets that
        // group even if the user switches during the 500 ms.
        val groupId = getGroupId()
        when (action) {
            "action.ADD_OPTIONAL_STOCKS" -> {
                updateStocks(groupId)
            }

            "action.DELETE_OPTIONAL_STOCKS" -> {
                updateStocks(groupId)
            }

            "action.TOP_OPTIONAL_STOCKS" -> {
                updateStocks(groupId)
            }

            "action.ADD_OPTIONAL_GROUP" -> {
                updateGroupTabs()
            }

            "action.DELETE_OPTIONAL_GROUP" -> {
                updateGroupTabs()
            }

            "action.MOVE_OPTIONAL_GROUP" -> {
                updateGroupTabs()
            }

            "action.MOVE_GROUP_OPTIONAL_STOCKS", "action.MOVE_OPTIONAL_STOCKS" -> {
                updateStocks(groupId)
            }

            "action.RENAME_OPTIONAL_GROUP" -> {
                updateGroupTabs()
            }
        }
    }

    /**
     * Queries through a new model so the result skips onQueryGroup; without a presenter the cached
     * groups are applied directly.
     */
    private fun updateGroupTabs() {
        val callback: () -> Unit = { applyGroupTabsUpdate() }
        val model = mNewPresenter?.createModel()
        if (model != null) {
            model.queryGroup { list, code, _ ->
                onGroupTabsResult(callback, list, code)
            }
            return
        }
        callback()
    }

    /**
     * Only a successful non-empty result replaces the cache; in every case the tab update runs 16
     * ms later with whatever is cached.
     */
    fun onGroupTabsResult(callback: () -> Unit, list: List<NewOptionalGroup>, code: Int) {
        if (code == 0 && list.isNotEmpty()) {
            NewOptionalPresenter.helper.replace(list)
        }
        post({ callback() }, 16L)
    }

    /**
     * With no visible group, tabs are cleared and groupId is kept. Otherwise groupId is set first
     * so the title update selects its tab, forceRefreshOnNextTabSelect makes that selection
     * force-load, and the reload 80 ms later forces a load even when tab ids are unchanged and no
     * selection fires.
     */
    fun applyGroupTabsUpdate() {
        val allGroup = NewOptionalPresenter.helper.getAllGroup()
        val nextGroupId = resolveNextGroupId(allGroup)
        if (nextGroupId == null) {
            tabList.clear()
            mScrollTabView?.removeAllTabs()
        } else {
            groupId = nextGroupId
            forceRefreshOnNextTabSelect = true
            handlerOptionalGroupTitle(allGroup, true)
            post({ reloadCurrentGroup() }, 80L)
        }
    }

    fun reloadCurrentGroup() {
        requestSymbolListByGroupId(groupId, true, false)
        mOptionalContentFragment?.changeTitleText(groupId)
    }

    /**
     * Landscape force-reloads the current group directly; portrait re-runs onTabSelect for the
     * selected tab, which loads without force unless forceRefreshOnNextTabSelect is pending.
     * selectedTabPosition is -1 when no tab is selected, and then nothing loads.
     */
    public override fun onRefresh(refreshLayout: View?) {
        if (isLandscapeMode) {
            requestSymbolListByGroupId(groupId, true, false)
        } else {
            val position = mScrollTabView?.selectedTabPosition ?: 0
            if (position >= 0) {
                onTabSelect(position)
            }
        }
        if(!isLandscapeMode){
            mIndexCardFragment?.onRefresh()
        }
    }

    /**
     * Rebuilds every tab and replaces the listener, then selects defaultPosition clamped into
     * range. While isApplyingTabSetup is true the listener acts only on setupTargetTabPosition, so
     * selection events for other positions during the rebuild do not load a group.
     */
    private fun setupTabs(defaultPosition: Int) {
        LogUtils.DEBUG.e("setupTabs", "setupTabs(defaultPosition=$defaultPosition, tabList=${tabList.size})")
        mScrollTabView?.removeAllTabs()

        // 移除旧的监听器
        tabSelectedListener?.let { mScrollTabView?.removeOnTabSelectedListener(it) }

        mScrollTabView?.setTitle(tabList.map { it.name })

        // 设置 Tab 选中监听器
        val onTabSel = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val selectedPosition = tab.position
                    // An event passes when no setup is in progress, or when it is for the setup
                    // target.
                    if (!isApplyingTabSetup || selectedPosition == setupTargetTabPosition) {
                        // 切换期间忽略推送
                        isTabSwitching = true
                        // 取消所有 UI 回调任务
                        cancelAllUICallback()
                        // 记下本次是否为程序化 select，处理后重置
                        val skipScrollReset = isProgrammaticTabSelect
                        onTabSelect(tab.position)
                        // 用户手动切换时回到顶部
                        if (!isApplyingTabSetup && !skipScrollReset) {
                            scrollTop = 0
                            mScrollView?.scrollTo(0, 0)
                        }
                        if (skipScrollReset) {
                            isProgrammaticTabSelect = false
                        }
                        LogUtils.DEBUG.e("setupTabs", "setupTabs(setupCustomTab=onTabSelect(${tab.position}))")
                        // isTabSwitching is set and cleared within this one call, so pushes are
                        // dropped only while onTabSelect runs.
                        isTabSwitching = false
                        // Reaching the target ends the setup phase, so later taps are handled as
                        // user selections.
                        if (isApplyingTabSetup && selectedPosition == setupTargetTabPosition) {
                            isApplyingTabSetup = false
                            setupTargetTabPosition = -1
                        }
                    }
                }
            }
        }
        tabSelectedListener = onTabSel
        mScrollTabView?.addOnTabSelectedListener(onTabSel)

        // Example: defaultPosition 5 with 3 tabs clamps to 2; with no tabs the range is 0..0 and 0
        // is outside tabList.indices, so the flags are cleared and nothing loads.
        val safePosition = defaultPosition.coerceIn(0, (tabList.size - 1).coerceAtLeast(0))
        isApplyingTabSetup = safePosition in tabList.indices
        setupTargetTabPosition = if (isApplyingTabSetup) safePosition else -1
        // 目标 Tab 未选中时通过 select() 触发监听；已选中时直接加载
        val currentSelected = mScrollTabView?.selectedTabPosition ?: -1
        when {
            safePosition in tabList.indices && currentSelected != safePosition -> {
                // Set before select() because TabLayout calls the listener synchronously, and the
                // listener reads it to keep the scroll offset and then clears it.
                isProgrammaticTabSelect = true
                mScrollTabView?.getTabAt(safePosition)?.select()
            }
            safePosition in tabList.indices -> {
                onTabSelect(safePosition)
                isApplyingTabSetup = false
                setupTargetTabPosition = -1
            }
            else -> {
                isApplyingTabSetup = false
                setupTargetTabPosition = -1
            }
        }
        // 350ms 后强制清除标志，防止事件丢失导致锁死
        post({ clearTabSetupFlags() }, 350)
    }

    /**
     * Fallback run 350 ms after setupTabs: ends the setup phase if the target event never came and
     * always clears isProgrammaticTabSelect, so a later user tap resets the scroll again.
     */
    fun clearTabSetupFlags() {
        if (isApplyingTabSetup) {
            isApplyingTabSetup = false
            setupTargetTabPosition = -1
        }
        isProgrammaticTabSelect = false
    }

    /**
     * Called from the tab listener before onTabSelect so posted work in this fragment and its
     * children from the previous group is cancelled before the new group loads.
     */
    fun cancelAllUICallback() {
        cancelAll()
        mOptionalContentFragment?.cancelAll()
        mOptionalContentFragment?.getListFragment()?.cancelAll()
        mOptionalEmptyFragment?.cancelAll()
        mIndexCardFragment?.cancelAll()
    }

    /**
     * Fragment 关闭时取消分页请求，同时取消 Tab 切换 debounce 任务。
     */
    fun cancelPagingOnClosing() {
        pendingTabSelectPosition = -1
        cancel(tabSelectDebounceRunnable)
        mOptionalContentFragment?.getListFragment()?.cancelPagingOnClose()
    }

    /**
     * Reads and clears forceRefreshOnNextTabSelect so only the first selection after a group
     * change is forced, then loads the group and updates the content fragment's title.
     */
    private fun onTabSelect(position: Int) {
        if (position in tabList.indices) {
            val item = tabList[position]
            val force = forceRefreshOnNextTabSelect
            forceRefreshOnNextTabSelect = false
            LogUtils.DEBUG.d("optional_log", "tabSelectDebounceRunnable=>>>requestSymbolListByGroupId(${item.id})")
            onGroupClicked(item.name, item.id.toInt(), position, force)
            mOptionalContentFragment?.changeTitleText(item.id.toInt())
        }
    }

    /**
     * Returns [start, end) row indices from screen positions: start counts rows scrolled under the
     * header's bottom edge, end adds the rows fitting between that edge and the bottom boundary
     * plus one for a partial row. Example: header bottom 300, list top 100, row 50, boundary 1000
     * gives start 4, 14 full rows with no remainder, end 18. A zero row height returns [0, 0] to
     * avoid dividing by zero.
     */
    private fun getVisiblePositions(headerLayout: View, list: View, itemHeight: Int): IntArray {
        val array = IntArray(2)
        if (itemHeight == 0) return array
        // 吸顶头部显示时以它为准
        var header = headerLayout
        if (shadowHeaderLayout?.visibility == View.VISIBLE) {
            header = shadowHeaderLayout!!
        }
        val headerTop = getViewTopLocation(header)
        val headerBottom = header.height + headerTop

        // 底部边界优先取下拉刷新控件
        val bottomBoundary = refreshView?.let {
            getViewTopLocation(it) + it.height
        } ?: UIUtils.getScreenRect(context).height()

        val listViewTopLocation = getViewTopLocation(list)

        val start = if (listViewTopLocation < headerBottom) {
            (headerBottom - listViewTopLocation) / itemHeight
        } else {
            0
        }

        val visibleHeight = bottomBoundary - headerBottom
        val visibleCount = visibleHeight / itemHeight
        var end = visibleCount + start
        if (itemHeight * visibleCount < visibleHeight) {
            end += 1
        }
        array[0] = start
        array[1] = end
        return array
    }

    private fun getViewTopLocation(viewOnTop: View): Int {
        val location = IntArray(2)
        viewOnTop.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Content of up to 5 characters is measured with leading spaces, then the content is appended,
     * separated by spaces, twice the screen width divided by that width times. Example: screen
     * 1080 px and measured 540 px give 4 appends, so 5 copies; without the view the width falls
     * back to 10.
     */
    private fun getMarqueeContent(content: String): String {
        val length = content.length
        val text = if (length in 0..5) "        $content" else content
        val measureText = binding?.optionalBannerId?.paint?.measureText(text) ?: 10.0f
        // 重复内容，使其宽度约为屏幕的两倍
        val repeatCount = (UIUtils.getScreenRect(context).width() * 2 / measureText).toInt()
        var result = content
        for (i in 0 until repeatCount) {
            result = "$result        $content"
        }
        return result
    }

    /**
     * Example: accepted at t=0, a call at t=30000 is ignored and a call at t=60000 runs.
     */
    fun requestOptionalRefreshThrottled() {
        val now = System.currentTimeMillis()
        if (now - lastRequestQueryGroupAt < REQUEST_QUERY_GROUP_MIN_INTERVAL) {
            return
        }
        lastRequestQueryGroupAt = now
        requestOptionalRefresh()
    }

    /**
     * Waits for isInitDone in 500 ms steps; if tabs or cached groups are missing it queries
     * groups, whose result rebuilds tabs and loads, otherwise it reloads the current group as a
     * background refresh without force.
     */
    fun requestOptionalRefresh() {
        if (!isInitDone) {
            post({
                requestOptionalRefresh()
            }, 500)
            return
        }

        if (isOptionalGroupStructureMissing()) {
            mNewPresenter?.queryGroup()
            return
        }

        requestSymbolListByGroupId(getGroupId(), false, true)
    }

    /**
     * 自选列表请求结果回调，忽略非当前分组的过期回调
     */
    private val viewContract: IViewContract
        get() = object : IViewContract {
            override fun showOptionalList(groupId: Int, list: List<OptionalBean>?) {
                showOptionalList(groupId, list, false)
            }

            override fun showOptionalList(groupId: Int, list: List<OptionalBean>?, backgroundRefresh: Boolean) {
                LogUtils.DEBUG.w("setupTabs", "showOptionalList($groupId)=>>currentGroupId=${getGroupId()} bg=$backgroundRefresh")
                // The getter makes a new contract object on each access, but every one compares
                // against the live getGroupId() at delivery, so any response for a group that is
                // no longer current is discarded.
                if (groupId != getGroupId()) {
                    LogUtils.DEBUG.w("setupTabs", "忽略过期回调：showOptionalList($groupId)")
                    return
                }
                // A non-empty list starts push registration; an empty GID_HOLD list only asks the
                // content fragment to show empty, without switching child or changing pushes,
                // while other empty groups go through doShowOptionalEmpty.
                finishRefreshing()
                if (!list.isNullOrEmpty()) {
                    mOptionalContentFragment?.showOptionalList(groupId, list, backgroundRefresh)
                    startUpdatePush()
                } else if (groupId == NewOptionalPresenter.GID_HOLD) {
                    mOptionalContentFragment?.showEmptyOptional(groupId)
                } else {
                    doShowOptionalEmpty(groupId)
                }
                // Runs after each accepted result because getCleanTimerMarketIds reads the current
                // group's entries from OPTIONAL_MAP.
                applyCleanTimerMarketsIfVisible()
            }

            override fun showErrorOptional(groupId: Int) {
                if (groupId != getGroupId()) {
                    LogUtils.DEBUG.w("setupTabs", "忽略过期回调：showErrorOptional($groupId)")
                    return
                }
                finishRefreshing()
                // After an error only the index subscriptions remain.
                mOptionalContentFragment?.showErrorOptional(groupId)
                doAddPushListOnlyIndex()
            }

            override fun showEmptyOptional(groupId: Int) {
                if (groupId != getGroupId()) {
                    LogUtils.DEBUG.w("setupTabs", "忽略过期回调：showEmptyOptional($groupId)=>>currentGroupId=${getGroupId()}")
                    return
                } else {
                    LogUtils.DEBUG.d("setupTabs", "showEmptyOptional($groupId)=>>currentGroupId=${getGroupId()}")
                }
                doShowOptionalEmpty(groupId)
                applyCleanTimerMarketsIfVisible()
            }
        }

    /**
     * Every load first asks for a group sync, forced when force is true. Ids of 0 or more load by
     * group id; ids below zero are matched against the GID_ constants and mapped to fixed market
     * filters, except GID_HOLD, which shows empty without a holding cache and fetches holdings
     * only for a trade-logged-in user. Other negative ids load nothing.
     */
    private fun requestSymbolListByGroupId(
        groupId: Int,
        force: Boolean = false,
        backgroundRefresh: Boolean = false
    ) {
        LogUtils.DEBUG.d("optional_log","requestSymbolListByGroupId($groupId) background=$backgroundRefresh")
        requestGroupSyncIfNeeded(groupId, force)
        if (groupId >= 0) {
            val contract = viewContract
            mNewPresenter?.requestSymbolListByGroupId(context, groupId, contract, force, backgroundRefresh)
        } else {
            when (groupId) {
                NewOptionalPresenter.GID_ALL -> {
                    mNewPresenter?.requestSymbolListByBigMarkets(groupId, arrayOf("ALL"), viewContract, force, backgroundRefresh)
                }
                NewOptionalPresenter.GID_HOLD -> {
                    if (!tradeHoldOptionalViewModel.hasHoldCache()) {
                        viewContract.showEmptyOptional(groupId)
                    }
                    if (TradeManager.isTradeLogin) {
                        tradeHoldOptionalViewModel.getHoldList()
                    }
                }
                NewOptionalPresenter.GID_FUND -> {
                    mNewPresenter?.requestSymbolListByBigMarkets(groupId, arrayOf("FUND"), viewContract, force, backgroundRefresh)
                }
                NewOptionalPresenter.GID_HS -> {
                    mNewPresenter?.requestSymbolListByBigMarkets(groupId, arrayOf("SZMK", "SHMK"), viewContract, force, backgroundRefresh)
                }
                NewOptionalPresenter.GID_US -> {
                    mNewPresenter?.requestSymbolListByBigMarkets(groupId, arrayOf("USA"), viewContract, force, backgroundRefresh)
                }
                NewOptionalPresenter.GID_HK -> {
                    mNewPresenter?.requestSymbolListByBigMarkets(groupId, arrayOf("HKEX"), viewContract, force, backgroundRefresh)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Posted so it runs after the current callback finishes; finishRefreshingNow is the immediate
     * form.
     */
    private fun finishRefreshing() {
        post { finishRefreshingNow() }
    }

    fun finishRefreshingNow() {
        mSwipeRefreshAdapter?.finishRefreshing()
    }

    /**
     * 延迟请求公告列表
     */
    private fun delayQueryBanner() {
        post({ requestBannerList() }, 500)
    }

    fun requestBannerList() {
        bannerViewModel.requestBannerList()
    }

    /**
     * 展示Dialog公告
     */
    private fun showBannerDialog(banner: BannerItem, isCheckMoreNeeded: Boolean = false) {
        // Text banners open through a post while image and subscription banners open directly; a
        // subscription banner without obj opens nothing and is only closed when isCheckMoreNeeded.
        // Types not listed are ignored.
        when (banner.type) {
            BannerType.TEXT.type -> {
                post { showBannerTextDialog(banner, isCheckMoreNeeded) }
            }
            BannerType.IMAGE.type -> {
                showImageBanner(banner) { closeBannerIfNeeded(banner, isCheckMoreNeeded) }
            }
            BannerType.SUBSCRIPTION_HINT.type -> {
                if (banner.obj != null) {
                    showIpoSubscribeDialog(context, banner) { closeBannerIfNeeded(banner, isCheckMoreNeeded) }
                } else {
                    if (isCheckMoreNeeded) {
                        bannerViewModel.closeBanner(context, banner)
                    }
                }
            }
        }
    }

    fun showBannerTextDialog(banner: BannerItem, isCheckMoreNeeded: Boolean) {
        DialogManager.showTextConfirmDialog(
            context,
            banner.content,
            banner.title,
            getString(R.string.text_dialog_confirm),
            true
        ) { _, _, _ -> closeBannerIfNeeded(banner, isCheckMoreNeeded) }
    }

    fun closeBannerIfNeeded(banner: BannerItem, isCheckMoreNeeded: Boolean) {
        if (isCheckMoreNeeded) {
            bannerViewModel.closeBanner(context, banner)
        }
    }

    /**
     * 停止所有循环操作
     */
    override fun onPause() {
        // The dropdown is dismissed before super.onPause, and posted work is cancelled after it.
        dismissGroupDropdownPopup()
        super.onPause()
        cancelAll()
    }

    /**
     * 页面显示时刷新当前分组并恢复推送
     */
    override fun onFragmentShown(isShow: Boolean) {
        super.onFragmentShown(isShow)
        finishRefreshing()
        // The reload is skipped when
        // OptionalLandscapeSyncHelper.shouldSkipDuplicateRefreshOnShown() returns true; pushes are
        // re-registered and CleanTimer markets reapplied either way.
        if (!OptionalLandscapeSyncHelper.shouldSkipDuplicateRefreshOnShown()) {
            requestSymbolListByGroupId(getGroupId(), false, false)
        }
        mIndexCardFragment?.onFragmentShown()
        mPushHelper?.register()
        applyCleanTimerMarketsIfVisible()
    }

    override fun onFragmentHidden(hidden: Boolean) {
        // Reverses onFragmentShown: stops posted work, closes the dropdown, drops every push
        // subscription, and reports both children hidden whichever one is displayed.
        super.onFragmentHidden(hidden)
        cancelAll()
        // 离开自选 Tab 时关闭打开的分组下拉弹窗
        dismissGroupDropdownPopup()
        mIndexCardFragment?.onFragmentHidden()
        // 移除推送
        mPushHelper?.clearAllRegisterPush()
        mPushHelper?.unregister()
        mOptionalContentFragment?.onFragmentHidden()
        mOptionalEmptyFragment?.onFragmentHidden()
    }

    private fun shouldApplyCleanTimerMarkets(): Boolean {
        // The page counts as 0 until the shared view model has a value.
        val page = marketViewModel.currentPage.value ?: 0
        return isFragmentShown && !isPaused && page == 0
    }

    /**
     * 仅在自选页可见且处于第一页时，更新 CleanTimer 的市场
     */
    fun applyCleanTimerMarketsIfVisible() {
        if (!shouldApplyCleanTimerMarkets()) return
        CleanTimer.getInstance().setMarketIds(getCleanTimerMarketIds())
    }

    /**
     * LinkedHashSet removes duplicates and keeps first-seen order, with indices first (portrait
     * only). Stock ids are added only when positive, while index ids are added as they are and the
     * final filter drops only negatives. Example: indices [1, 2] and stocks [2, 0, 3] give [1, 2,
     * 3].
     */
    fun getCleanTimerMarketIds(): IntArray {
        val marketIds = LinkedHashSet<Int>()

        if (!isLandscapeMode) {
            Stocks.getOptionalIndexStocks().forEach { stock ->
                marketIds.add(stock.marketId)
            }
        }

        NewOptionalPresenter.OPTIONAL_MAP[getGroupId()]?.forEach { stock ->
            val marketId = stock.marketId
            if (marketId > 0) {
                marketIds.add(marketId)
            }
        }

        return marketIds.filter { it >= 0 }.toIntArray()
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_optional
    }
}
