/*
 * Shows a stock's bid/ask panels in a scroll view, with one tab handler per panel chosen by market
 * and quote permission level. initLayout builds the handlers through initTabHandler and
 * TabFactory, appends each handler's view to the content layout, and schedules checkVisibleStatus.
 * Quote snapshots, push lists and broker pushes are forwarded to whichever handlers exist. The
 * handlers ask the two UpdateStatusListeners whether to refresh, and those answers depend on
 * visibility flags computed from screen positions against the shared scroll bottom. Permission
 * changes (quote tips LiveData, event type 31) go through checkQuoteRightChanged, which swaps
 * no-permission views for real handlers.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.presenter.QuotationContract;
import com.dz.app.main.market.util.ScrollCallbackHelper;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.UpdateStatusListener;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.main.web.presenter.ScrollEventConsumeListener;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.manager.Level;
import com.velvono.app.MessageEvent;
import com.velvono.common.Callback;
import com.velvono.log.ILog;
import com.velvono.quote.Const;
import com.velvono.quote.QuotationUpdateView;
import com.velvono.quote.UpdateBrokerPushView;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.entity.ViewBrokerQueue;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.LogUtils;
import com.velvono.widget.NewNestedScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 五档买卖盘
 *
 */
public class TeletextFragment
        extends AbsCommonStockFragment
        implements QuotationUpdateView,
        UpdateQuotePushView,
        UpdateBrokerPushView,
        Callback {

    /**
     * Latest snapshot, kept as one instance and overwritten by copy in updateView, so a delayed
     * refreshSymbolView reads whatever arrived last.
     */
    private final ViewQuotation mSymbol = ViewQuotation.Companion.create(new Const.QuoteSnapshots());

    private AbsTeletextTabHandler<?> mBuySellHandler;
    private AbsTeletextTabHandler<?> mUSBuySellHandler;
    private AbsTeletextTabHandler<?> mBuySellNoPermissionHandler;
    private BrokerTeletextTabHandler mBrokerHandler;

    private LinearLayout mTeletextContentLayout;
    private UserViewModel userViewModel;
    private NewNestedScrollView scrollView;
    private ScrollEventConsumeListener scrollConsumeListener;
    /**
     * Starts false so that the first checkVisibleStatus that finds the panel on screen counts as a
     * false-to-true change and wakes the bid/ask handlers.
     */
    private boolean isBsVisible = false; //买卖盘是否可见
    /**
     * Starts true, so initData can request broker data at once, and the first visibility check
     * cannot fire onViewVisibleToUser for the broker unless the flag first drops to false.
     */
    private boolean isBrokerVisible = true; //买卖经纪是否可见

    /**
     * Empty until initTabHandler seeds it from the level object; onQuoteTipsChanged ignores
     * updates while it is still empty.
     */
    private String quoteTips = "";

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_teletext;
    }

    @Override
    public void initData() {
        // mBrokerHandler exists only for HK level-2 stocks (see initLayout); the observe call
        // below also relies on userViewModel having been assigned there.
        if (mBrokerHandler != null && isBrokerVisible) {
            mBrokerHandler.requestBrokerData(mStock.getSimpleStock());
        }

        userViewModel.getQuoteTips().observe(this, this::onQuoteTipsChanged);
    }

    public void onQuoteTipsChanged(String s) {
        // Example: stored "A" and incoming "B" stores "B" and rechecks rights; incoming "A" does
        // nothing; an empty stored value skips the update, so the first LiveData value is not
        // recorded here.
        if (!TextUtils.isEmpty(quoteTips) && !quoteTips.equals(s)) {
            quoteTips = s;
            checkQuoteRightChanged();
        }
    }

    @Override
    public void initLayout(View view) {
        if (view == null) {
            return;
        }

        // Activity-scoped, so the same UserViewModel instance is shared with the host activity and
        // its other fragments.
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);

        int marketId = mStock.marketId;

        mTeletextContentLayout = view.findViewById(R.id.teletext_content_layout_id);
        scrollView = view.findViewById(R.id.teletextRootId);
        // US stocks get only the type-2 handler; others get the type-0 handler plus, for HK level
        // 2, the type-1 broker handler. initTabHandler may still turn any of these into a
        // no-permission view.
        if (Stocks.isUSStock(marketId)) {
            mUSBuySellHandler = initTabHandler(2);
        } else {
            mBuySellHandler = initTabHandler(0);
            // 买卖经纪权限
            Level levelObject = GlobalConfig.INSTANCE.getLevelObject();
            if (Stocks.isHKMarket(marketId)
                    && levelObject.isHKLevel2(marketId)) {
                mBrokerHandler = (BrokerTeletextTabHandler) initTabHandler(1);
            }
        }
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
        // When nested in StockSummaryFragment, this view does not scroll by itself until a
        // RECEIVER_PARENT_SCROLL_ENABLED event turns it on, and the parent's listener receives the
        // top-of-scroll hand-off in onScrollChanged.
        if (getParentFragment() instanceof StockSummaryFragment) {
            scrollConsumeListener = ((StockSummaryFragment) getParentFragment()).getScrollConsumeListener();
            scrollView.setScrollEnable(false);
        }
        // Registered as a Callback whose nextStep reruns checkVisibleStatus; removed again in
        // onDestroyView.
        ScrollCallbackHelper.INSTANCE.addCallback(this);
        // checkVisibleStatus reads on-screen positions, which are only meaningful after layout, so
        // the first check is delayed by 500 ms.
        post(this::checkVisibleStatus, 500L);
    }

    /**
     * 在权限变化后,检查权限是否改变了; 如果权限真的改变了则要移除之前的Handler
     * 并做出新的Handler添加
     */
    private void checkQuoteRightChanged() {
        // At most one branch runs per call, tested in order: US no-permission handler, then HK
        // no-permission bid/ask handler, then the separate HK delay overlay. A replacement from
        // initTabHandler is appended after the remaining children of the layout.
        Level levelObject = GlobalConfig.INSTANCE.getLevelObject();
        int marketId = mStock.marketId;
        if (mUSBuySellHandler != null
                && mUSBuySellHandler instanceof NoPermissionTabHandler
                && Stocks.isUSMarket(marketId)
                && !levelObject.isUSADelay(marketId)) {
            // 美股不再是延迟行情
            mTeletextContentLayout.removeView(mUSBuySellHandler.getView());
            mUSBuySellHandler = initTabHandler(2);
        } else if (mBuySellHandler != null
                && mBuySellHandler instanceof NoPermissionTabHandler
                && Stocks.isHKMarket(marketId)
                && !levelObject.isHKBMP(marketId)) {
            // 港股不再是BMP行情
            mTeletextContentLayout.removeView(mBuySellHandler.getView());
            mBuySellHandler = initTabHandler(0);
        } else if (mBuySellNoPermissionHandler != null
                && Stocks.isHKMarket(marketId)
                && !levelObject.isHKDelay(marketId)
                && !levelObject.isHKBMP(marketId)) {
            //港股不再是延迟行情
            mTeletextContentLayout.removeView(mBuySellNoPermissionHandler.getView());
            mBuySellNoPermissionHandler = null;
            if (mBuySellHandler != null) {
                // Once the delay overlay is gone, the bid/ask handler resets its level choice and
                // switches to "10".
                mBuySellHandler.levelChoiceHandler.initLevel();
                mBuySellHandler.levelChoiceHandler.switchLevel("10");
            }
            if (Stocks.isHKMarket(marketId) && levelObject.isHKLevel2(marketId)) {
                mBrokerHandler = (BrokerTeletextTabHandler) initTabHandler(1);
            }
        }
    }

    /**
     * 检查买卖盘和买卖经纪可见状态，并检查请求数据 初始化: 打开combl第一个tab:判断哪个可见更新哪个
     * 正常: set更新状态
     */
    void checkVisibleStatus() {
        // Saves the old flags so that only false-to-true transitions count as "became visible".
        boolean oldBrokerVisible = isBrokerVisible;
        boolean oldBsVisible = isBsVisible;
        isBsVisible = isBsPanelVisible();
        isBrokerVisible = isBrokerPanelVisible();
        ILog log = LogUtils.DEBUG;
        log.v("买卖盘", "=买卖盘档位模块是否可见=" + isBsVisible);
        log.v("买卖盘", "=买卖经纪模块是否可见=" + isBrokerVisible);
        //判断是否重新切换显示
        boolean visibleChange = !oldBsVisible && isBsVisible;
        if (mBuySellHandler != null && (!mBuySellHandler.isInitDone() || visibleChange)) {
            mBuySellHandler.onViewVisibleToUser();
        }
        if (mUSBuySellHandler != null && (!mUSBuySellHandler.isInitDone() || visibleChange)) {
            mUSBuySellHandler.onViewVisibleToUser();
        }
        if (!oldBrokerVisible && isBrokerVisible && mBrokerHandler != null) {
            mBrokerHandler.onViewVisibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each existing handler is closed on pause, and posted tasks are cancelled via cancelAll.
        if (mUSBuySellHandler != null) {
            mUSBuySellHandler.close();
        }
        if (mBuySellHandler != null) {
            mBuySellHandler.close();
        }
        if (mBrokerHandler != null) {
            mBrokerHandler.close();
        }
        cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userViewModel != null) {
            // Null check covers a resume before initLayout has assigned the view model.
            userViewModel.getQuotePermission();
        }
    }

    @Override
    public void updateBrokerPush(List<ViewBrokerQueue> brokerList) {
        if (mBrokerHandler != null) {
            mBrokerHandler.updateBrokerPush(brokerList);
        }
    }

    @Override
    public void updatePushList(List<ViewQuotation> l) {
        // The same list is offered to all three handlers; doUpdatePushList forwards it only to
        // those that also implement UpdateQuotePushView.
        doUpdatePushList(l, mBuySellHandler);
        doUpdatePushList(l, mUSBuySellHandler);
        doUpdatePushList(l, mBrokerHandler);
    }

    private <T> void doUpdatePushList(List<ViewQuotation> l, AbsTeletextTabHandler<T> handler) {
        if (handler != null
                && handler instanceof UpdateQuotePushView) {
            ((UpdateQuotePushView) handler).updatePushList(l);
        }
    }

    @Override
    public void updateView(ViewQuotation symbol) {
        if (symbol == null) return;
        // A snapshot with a negative market id or an empty code is dropped once a valid code is
        // held; before that it is still copied in.
        if (symbol.getMarketId() < 0 || TextUtils.isEmpty(symbol.getCode())) {
            if (!TextUtils.isEmpty(mSymbol.getCode())) return;
        }
        mSymbol.copy(symbol);
        if (isInitDone()) {
            doUpdatingView(mSymbol);
        } else {
            // Before init is done the refresh is posted 500 ms later and reads mSymbol then, so a
            // newer copy made in between is what gets shown.
            post(() -> refreshSymbolView(), 500L);
        }
    }

    void refreshSymbolView() {
        doUpdatingView(mSymbol);
    }

    private void doUpdatingView(ViewQuotation symbol) {
        if (mBuySellHandler != null) {
            mBuySellHandler.updateSymbol(symbol);
        }
        if (mUSBuySellHandler != null) {
            mUSBuySellHandler.updateSymbol(symbol);
        }
        if (mBrokerHandler != null) {
            mBrokerHandler.updateSymbol(symbol);
        }
    }

    /**
     * Broker updates pass only while the fragment is shown, not paused, the broker panel is on
     * screen and no scroll is in progress.
     */
    private boolean isBrokerUpdateAllow() {
        return isFragmentShown() &&
                !isPaused() &&
                isBrokerVisible &&
                !ScrollCallbackHelper.INSTANCE.isScrolling();
    }

    private boolean isBsUpdateAllow() {
        return isFragmentShown() &&
                !isPaused() &&
                isBsVisible &&
                !ScrollCallbackHelper.INSTANCE.isScrolling();
    }

    /**
     * 买卖经纪是否可见:经纪tab是否在combl范围
     */
    private boolean isBrokerPanelVisible() {
        // Reads child 1 as the broker panel. It counts as visible when its top on screen is above
        // the scroll bottom: bottom 1800 with top 1500 is visible, top 1900 is not. A missing
        // child or a bottom of 0 gives false.
        if (mTeletextContentLayout == null) return false;
        View sell = mTeletextContentLayout.getChildAt(1);
        int scrollViewBottom = ScrollCallbackHelper.INSTANCE.getScrollViewBottom();
        if (sell != null && scrollViewBottom > 0) {
            final int[] location = new int[2];
            sell.getLocationOnScreen(location);
            return scrollViewBottom > location[1];
        }
        return false;
    }

    /**
     * 买卖盘是否可见：买卖盘数据内容是否在scrollview当中
     */
    private boolean isBsPanelVisible() {
        // Same test as isBrokerPanelVisible, applied to child 0.
        if (mTeletextContentLayout == null) return false;
        View buySellPanel = mTeletextContentLayout.getChildAt(0);
        int scrollViewBottom = ScrollCallbackHelper.INSTANCE.getScrollViewBottom();
        if (buySellPanel != null && scrollViewBottom > 0) {
            final int[] location = new int[2];
            buySellPanel.getLocationOnScreen(location);
            return scrollViewBottom > location[1];
        }
        return false;
    }

    /**
     * Returns the host activity's quota state when the activity implements the data-provider
     * contract, otherwise 0.
     */
    private int getActivityQuoteState() {
        if (getContext() instanceof QuotationContract.OnDataProviderListener) {
            return ((QuotationContract.OnDataProviderListener) getContext()).getQuotaState();
        }
        return 0;
    }

    /**
     * Both bid/ask handler types share bsStatusListener and the broker handler gets
     * brokerStatusListener; a NoPermissionTabHandler gets no listener.
     */
    private void setTabHandlerListener(AbsTeletextTabHandler<?> handler) {
        if (handler instanceof BSTeletextTabHandler
                || handler instanceof USBSTeletextTabHandler) {
            handler.setUpdateStatusListener(bsStatusListener);
        } else if (handler instanceof BrokerTeletextTabHandler) {
            handler.setUpdateStatusListener(brokerStatusListener);
        }
    }

    // 对于不同页面添加是否展示相关数据
    private final UpdateStatusListener bsStatusListener = new UpdateStatusListener() {
        @Override
        public int getQuoteStatus() {
            return getActivityQuoteState();
        }

        @Override
        public boolean isUpdateEnable() {
            return isBsUpdateAllow();
        }
    };

    // 对于不同页面添加是否展示相关数据
    private final UpdateStatusListener brokerStatusListener = new UpdateStatusListener() {
        @Override
        public int getQuoteStatus() {
            return getActivityQuoteState();
        }

        @Override
        public boolean isUpdateEnable() {
            return isBrokerUpdateAllow();
        }
    };

    /**
     * 不同市场、不同权限添加不同的view
     *
     * @param tabType 0 买卖盘,1经纪，2美股买卖盘
     */
    private AbsTeletextTabHandler<?> initTabHandler(int tabType) {
        Level levelObject = GlobalConfig.INSTANCE.getLevelObject();
        int marketId = mStock.marketId;

        // 港股有延迟行情权限，但无实时权限
        // 港股有实时权限（包括BMP）
        AbsTeletextTabHandler<?> handler;
        // Seeded on the first handler creation; this value becomes the baseline that
        // onQuoteTipsChanged compares against.
        if (TextUtils.isEmpty(quoteTips)) {
            quoteTips = levelObject.getQuoteLevelAndSupplier(getContext());
        }

        // 有下面两种情况显示无权限，其他按照预设展示
        // 美股延迟，无美股实时
        // 港股无实时权限
        if ((Stocks.isUSMarket(marketId) && levelObject.isUSADelay(marketId))
                || (Stocks.isHKMarket(marketId) && levelObject.isHKBMP(marketId))) {
            tabType = -1;
        }
        handler = TabFactory.create(getContext(), tabType, mStock);
        setTabHandlerListener(handler);
        // Views are appended in call order, which fixes the child indexes read by isBsPanelVisible
        // and isBrokerPanelVisible.
        mTeletextContentLayout.addView(handler.getView());

        // 港股有延迟行情权限，但无实时权限
        if (Stocks.isHKMarket(marketId) && levelObject.isHKDelay(marketId)) {
            mBuySellNoPermissionHandler = TabFactory.create(getContext(), -1, mStock);
            setTabHandlerListener(mBuySellNoPermissionHandler);
            mTeletextContentLayout.addView(mBuySellNoPermissionHandler.getView());
        }

        return handler;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(@Nullable MessageEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            // Scrolling is enabled only for events whose data is "AbsPagerFragment", and only when
            // what is 0; any other what disables it.
            case MessageEvent.RECEIVER_PARENT_SCROLL_ENABLED:
                if ("AbsPagerFragment".equals(event.getData())) {
                    scrollView.setScrollEnable(event.getWhat() == 0);
                }
                break;
            case MessageEvent.LOGIN_SUCCESS:
                // A login is passed on to the no-permission view so it can react to the new
                // session.
                if (mBuySellNoPermissionHandler instanceof Callback) {
                    ((Callback) mBuySellNoPermissionHandler).nextStep(0, "login_success");
                }
                break;
            case 31:
                // Event type 31 triggers the same permission re-check as a quote tips change.
                checkQuoteRightChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFragmentShowOnCreate() {
        return true;
    }

    @Override
    public void nextStep(int what, String data) {
        checkVisibleStatus();
    }

    public void onScrollChanged(
            NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        // Only at scrollY 0 and only when nested in StockSummaryFragment: it posts the scroll-top
        // event and reports the scroll as consumed to the parent.
        if (scrollY == 0 && scrollConsumeListener != null) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.RECEIVER_WEBVIEW_SCROLL_TOP));
            scrollConsumeListener.onScrollingConsumed(true, 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScrollCallbackHelper.INSTANCE.removeCallback(this);
    }

    public static class TabFactory {
        private TabFactory() {
        }

        /**
         * Type 0 gives bid/ask, 1 broker, 2 US bid/ask; any other value, including -1, gives a
         * NoPermissionTabHandler built from the simple stock. Each handler is inflated before it
         * is returned, so getView is ready for addView.
         */
        public static AbsTeletextTabHandler<?> create(Context context, int tabType, BaseStock stock) {
            AbsTeletextTabHandler<?> handler;
            switch (tabType) {
                case 0:
                    //买卖盘
                    handler = new BSTeletextTabHandler(context, stock);
                    handler.inflate(context);
                    break;
                case 1:
                    //经纪
                    handler = new BrokerTeletextTabHandler(context, stock);
                    handler.inflate(context);
                    break;
                case 2:
                    //美股买卖盘
                    handler = new USBSTeletextTabHandler(context, stock);
                    handler.inflate(context);
                    break;
                default:
                    handler = new NoPermissionTabHandler(context, stock.getSimpleStock());
                    handler.inflate(context);
                    break;
            }
            return handler;
        }
    }
}
