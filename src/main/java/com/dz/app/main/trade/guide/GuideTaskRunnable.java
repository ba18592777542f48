/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores an untyped
 * target and an index, and run casts the target to the type that index needs and performs one
 * action on it. Cases 0 to 17 act on app and quote-widget objects, 18 to 28 on library classes,
 * and any other index starts back-callback listening on a MaterialBackOrchestrator. Some library
 * steps reach non-public methods by reflection, and any reflective failure becomes an
 * IllegalStateException.
 */
package com.dz.app.main.trade.guide;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.entity.CheckHkidrItem;
import com.dz.app.manager.QuoteWsHelper;
import com.dz.app.widget.TipsRelativeLayout;
import com.dz.common.DzUtilsKt;
import com.dz.common.FileImageHelper;
import com.dz.common.ImageHelper;
import com.dz.common.IpCheckerManager;
import com.velvono.app.NewViewPagerAdapter;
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

public final class GuideTaskRunnable implements Runnable {

    /**
     * Its real type is decided by caseIndex. A mismatch is not caught at construction and shows up
     * as a ClassCastException only when run executes.
     */
    public final Object target;

    /**
     * Picks the branch in run. Negative values and values above 28 all take the default branch.
     */
    public final int caseIndex;

    public GuideTaskRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each branch breaks after its single action and nothing is returned or recorded, so any
        // exception propagates to whatever executes this Runnable.
        switch (this.caseIndex) {
            case 0:
                ((TradeCostPriceGuideHelper) this.target).performPendingShow();
                break;
            case 1:
                QuoteWsHelper.disconnectThenRun((Runnable) this.target);
                break;
            case 2:
                ((CardView) this.target).setVisibility(View.GONE);
                break;
            case 3:
                TipsRelativeLayout.runPostedAction((TipsRelativeLayout) this.target);
                break;
            case 4:
                ((RefreshAndLoadView) this.target).finishRefreshing();
                break;
            case 5:
                ((SwipeRefreshLayout) this.target).setRefreshing(false);
                break;
            case 6:
                DzUtilsKt.postHkidrEvent((CheckHkidrItem) this.target);
                break;
            case 7:
                FileImageHelper.run_notifyVideoCaptured((FileImageHelper) this.target);
                break;
            case 8:
                ((ImageHelper) this.target).notifyVideoCaptured();
                break;
            case 9:
                IpCheckerManager.fetchNetIp((TCallback) this.target);
                break;
            case 10:
                ((NewViewPagerAdapter.AutoScrollHelper) this.target).runAutoScroll();
                break;
            case 11:
                AbsNewBaseStockQuoteFragment.invokeInitChildData((AbsNewBaseStockQuoteFragment) this.target);
                break;
            case 12:
                RefreshQuoteHandler.runRecoverTask((RefreshQuoteHandler) this.target);
                break;
            case 13:
                ((AbsNewListStockQuoteFragment) this.target).setSuccessState();
                break;
            case 14:
                ((IndexCardView) this.target).notifyAdapterDataSetChanged();
                break;
            case 15:
                ((SimpleStockBarView) this.target).applyIconLayoutHeight();
                break;
            case 16:
                TableScrollView.updateArrowLayout((TableScrollView) this.target);
                break;
            case 17:
                ((ThreeProportionView) this.target).calculateRatios();
                break;
            // 18 to 28: steps the SDKs post to their executors or the main thread.
            case 18:
                // Here the target is the flush reason itself, not an object acted on.
                AppEventQueue.flushAndWait((FlushReason) this.target);
                break;
            case 19:
                // Public entry that runs the same step on the SDK's executor.
                UserDataStore.setUserDataAndHash((Bundle) this.target);
                break;
            case 20:
                // The matcher's private matchViews(); no public call runs it.
                invokePrivate(CodelessMatcher.class, "matchViews", this.target);
                break;
            case 21:
                ((CancellationTokenSource) this.target).cancel();
                break;
            case 22:
                ((TaskCompletionSource) this.target).trySetResult(null);
                break;
            case 23:
                // The dialog's delayed close (a private lambda there, by reflection): it runs
                // WebDialog.cancel(), since the dialog's own cancel() returns early while it is
                // waiting to close.
                try {
                    java.lang.reflect.Method close = FacebookWebFallbackDialog.class.getDeclaredMethod("cancel$lambda-0", FacebookWebFallbackDialog.class);
                    close.setAccessible(true);
                    // The method is looked up as a static one taking the dialog, so invoke gets a
                    // null receiver and the target as its only argument.
                    close.invoke(null, this.target);
                } catch (ReflectiveOperationException e) {
                    // InvocationTargetException is also a ReflectiveOperationException, so an
                    // exception thrown inside the invoked method is wrapped here too, with its
                    // cause kept.
                    throw new IllegalStateException(e);
                }
                break;
            case 24:
                ((FetchedAppGateKeepersManager.Callback) this.target).onCompleted();
                break;
            case 25:
                ((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target).onError();
                break;
            case 26:
                // Each delete is attempted and its boolean result ignored, so a file that cannot
                // be removed is skipped silently. A null array throws NullPointerException at the
                // loop.
                for (File file : (File[]) this.target) {
                    file.delete();
                }
                break;
            case 27:
                // The cache's private trim(); no public call runs it.
                invokePrivate(FileLruCache.class, "trim", this.target);
                break;
            case 28:
                // The manager's private refreshKeylineState(); no public call runs it.
                invokePrivate(CarouselLayoutManager.class, "refreshKeylineState", this.target);
                break;
            // Reached by every index outside 0 to 28, so the target must then be a
            // MaterialBackOrchestrator.
            default:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                break;
        }
    }

    /**
     * getDeclaredMethod with no parameter types finds only a zero-argument method declared on type
     * itself, not one that is only inherited. setAccessible removes the access check, and invoke
     * still dispatches to any override in the target's class. All reflective failures, including
     * exceptions thrown by the method, come back as IllegalStateException.
     */
    private static void invokePrivate(Class<?> type, String name, Object target) {
        try {
            java.lang.reflect.Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
