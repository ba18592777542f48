package com.dz.app.main.trade.guide;

import android.os.Bundle;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.entity.CheckHkidrItem;
import com.dz.app.manager.QuoteWsHelper;
import com.dz.app.widget.ChooseRegionPopupWindow$show$5;
import com.dz.app.widget.TipsRelativeLayout;
import com.dz.common.AppUtil;
import com.dz.common.DzUtilsKt;
import com.dz.common.FileImageHelper;
import com.dz.common.ImageHelper;
import com.dz.common.IpCheckerManager;
import com.velvono.app.NewViewPagerAdapter;
import com.velvono.app.NewViewPagerAdapter$AutoScrollHelper$startAutoScroll$1;
import com.velvono.common.TCallback;
import com.velvono.quote.list.AbsNewBaseStockQuoteFragment;
import com.velvono.quote.list.RefreshQuoteHandler;
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment;
import com.velvono.widget.IndexCardView;
import com.velvono.widget.RefreshAndLoadView;
import com.velvono.widget.SimpleStockBarView;
import com.velvono.widget.TableScrollView;
import com.velvono.widget.ThreeProportionView;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;

import java.io.File;

/**
 * One Runnable type for many unrelated deferred actions. target is the object acted on and
 * caseIndex picks the action, so the creator must pair them correctly.
 */
public final class GuideTaskRunnable implements Runnable {

    public final Object target;

    public final int caseIndex;

    public GuideTaskRunnable(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Each case casts target to its own type. A mismatch throws ClassCastException only when
        // run() executes, which may be well after posting. Negative indices and any above 28 all
        // reach the default branch.
        switch (this.caseIndex) {
            case 0:
                TradeCostPriceGuideHelper.runPerformPendingShow((TradeCostPriceGuideHelper) this.target);
                break;
            case 1:
                // Here target is itself a Runnable passed on to QuoteWsHelper, not the object a
                // method is called on.
                QuoteWsHelper.disconnectThenRunTask((Runnable) this.target);
                break;
            case 2:
                ChooseRegionPopupWindow$show$5.hideCard((CardView) this.target);
                break;
            case 3:
                TipsRelativeLayout.runPostedAction((TipsRelativeLayout) this.target);
                break;
            case 4:
                ((RefreshAndLoadView) this.target).finishRefreshing();
                break;
            case 5:
                AppUtil.stopSwipeRefresh((SwipeRefreshLayout) this.target);
                break;
            case 6:
                DzUtilsKt.postHkidrEvent((CheckHkidrItem) this.target);
                break;
            case 7:
                FileImageHelper.notifyVideoCaptured((FileImageHelper) this.target);
                break;
            case 8:
                ImageHelper.notifyVideoCaptured((ImageHelper) this.target);
                break;
            case 9:
                IpCheckerManager.fetchNetIp((TCallback) this.target);
                break;
            case 10:
                NewViewPagerAdapter$AutoScrollHelper$startAutoScroll$1.runAutoScroll((NewViewPagerAdapter.AutoScrollHelper) this.target);
                break;
            case 11:
                AbsNewBaseStockQuoteFragment.invokeInitChildData((AbsNewBaseStockQuoteFragment) this.target);
                break;
            case 12:
                RefreshQuoteHandler.runRecoverTask((RefreshQuoteHandler) this.target);
                break;
            case 13:
                AbsNewListStockQuoteFragment.setSuccessStateStatic((AbsNewListStockQuoteFragment) this.target);
                break;
            case 14:
                IndexCardView.notifyAdapterDataSetChanged((IndexCardView) this.target);
                break;
            case 15:
                SimpleStockBarView.applyIconLayoutHeight((SimpleStockBarView) this.target);
                break;
            case 16:
                TableScrollView.updateArrowLayout((TableScrollView) this.target);
                break;
            case 17:
                ThreeProportionView.runCalculateRatios((ThreeProportionView) this.target);
                break;
            case 18:
                AppEventQueue.c((FlushReason) this.target);
                break;
            case 19:
                UserDataStore.b((Bundle) this.target);
                break;
            case 20:
                CodelessMatcher.a((CodelessMatcher) this.target);
                break;
            case 21:
                CancellationTokenSource.a((CancellationTokenSource) this.target);
                break;
            case 22:
                Task.Companion.g((TaskCompletionSource) this.target);
                break;
            case 23:
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) this.target);
                break;
            case 24:
                FetchedAppGateKeepersManager.a((FetchedAppGateKeepersManager.Callback) this.target);
                break;
            case 25:
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target);
                break;
            case 26:
                // This case expects an array of File, not a single object.
                FileLruCache.b((File[]) this.target);
                break;
            case 27:
                FileLruCache.a((FileLruCache) this.target);
                break;
            case 28:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                break;
            // The default casts to MaterialBackOrchestrator, so an unlisted index paired with any
            // other target type fails here.
            default:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                break;
        }
    }
}
