/*
 * Packages a deferred call as a Runnable that can be posted or executed later. It carries three
 * object slots (owner, target, extra) and a mode that picks which call run makes. Each branch
 * casts the slots to its own types, and the role of each slot changes per mode, so a builder must
 * place objects exactly where its branch reads them. Two constructors fix the mode themselves, and
 * the four-argument one accepts any mode.
 */
package com.dz.app.main.launcher.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.app.base.BaseFragment;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.fragment.SplashFragment;
import com.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.dz.app.main.market.fragment.npage.AbsPagerFragment;
import com.dz.app.main.market.hkstock.hkhs.presenter.HSHKFundFlowPresenter;
import com.dz.app.main.market.hkstock.hkoption.HKOptionHelper;
import com.dz.app.main.optional.fragment.OptionalContentFragment;
import com.dz.app.main.optional.fragment.OptionalListFragment;
import com.dz.app.main.search.ResultSearchFragment;
import com.dz.app.main.search.SearchViewModel;
import com.dz.app.main.trade.hold.view.SortKey;
import com.dz.app.main.trade.hold.view.SortTitleHelper;
import com.dz.app.main.user.presenter.ForgetPasswordPresenter;
import com.dz.app.main.web.presenter.WebViewHelper;
import com.dz.app.widget.dialog.CommonDialog;
import com.dz.app.widget.dialog.CommonDialogV2;
import com.velvono.common.UpdatableAdapter;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewUpDownEven;
import com.velvono.quote.list.SyncHorizontalScrollView;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run; values 0 to 17 are named, and any other value runs the PAGView
     * default.
     */
    public final int mode;
    public final Object target;
    /**
     * The slot roles vary by mode. For example, APPLY_GIF_BITMAP reads the fragment from target
     * and the file from owner, while VIEW_QUOTATIONS reads the view model from extra.
     */
    public final Object owner;
    public final Object extra;

    /**
     * Builds the SORT_DESC runnable, with the title TextView in target, the helper in owner and
     * the SortKey in extra, as setDescSortState reads them.
     */
    public DispatchRunnable(TextView view, SortTitleHelper descListener, SortKey sortKey) {
        this.mode = SORT_DESC;
        this.target = view;
        this.owner = descListener;
        this.extra = sortKey;
    }

    private static final int UPDATE_PROGRESS = 0;
    private static final int SET_PAGE_TITLE = 1;
    private static final int APPLY_GIF_BITMAP = 2;
    private static final int RELAY_VOLUME_RATE = 3;
    private static final int UPDATE_HANDICAP_NOW = 4;
    private static final int HK_FUND_FLOW_REQUEST = 5;
    private static final int HK_OPTION_MAX = 6;
    private static final int REFRESH_OPTIONAL_TITLES = 7;
    private static final int APPLY_DATA_LIST = 8;
    private static final int VIEW_QUOTATIONS = 9;
    private static final int RUN_GET_CODE = 10;
    private static final int ON_TITLE_RECEIVED = 11;
    private static final int ADJUST_CONTENT_HEIGHT = 12;
    private static final int LIMIT_CONTENT_HEIGHT = 13;
    private static final int RUN_CANCELLATION_ROUTINE = 14;
    private static final int SHOW_REFERRER_CHOOSER = 15;
    private static final int SHOW_REFERRER_CHOOSER_WEB = 16;
    private static final int SORT_DESC = 17;

    public DispatchRunnable(Object owner, int mode, Object target, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Builds the SET_PAGE_TITLE runnable, keeping the activity in extra and the TextView in
     * target, the layout the static setPageTitleText call unpacks.
     */
    public DispatchRunnable(BaseFragment fragment, BaseContainerActivity activity, TextView view) {
        this.mode = SET_PAGE_TITLE;
        this.owner = fragment;
        this.extra = activity;
        this.target = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 calls UpdateDialog.limitContentHeight with the TextView from target and the
            // ScrollView from extra.
            case UPDATE_PROGRESS:
                ((UpdateDialog) owner).limitContentHeight((TextView) target, (ScrollView) extra);
                break;
            case SET_PAGE_TITLE:
                BaseContainerActivity.setPageTitleText((BaseFragment) owner, (BaseContainerActivity) extra, (TextView) target);
                break;
            case APPLY_GIF_BITMAP:
                ((SplashFragment) target).applyGifOrBitmap((File) owner, (Bitmap) extra);
                break;
            case RELAY_VOLUME_RATE:
                ((AbstractChartFragment) owner).handleVolumeRate((ViewSimpleStock) target, (MarketQuotationViewModel.VolumeRateResultAns) extra);
                break;
            case UPDATE_HANDICAP_NOW:
                ((AbsPagerFragment) owner).updateHandicapFragmentNow((ViewQuotation) target, (ViewUpDownEven) extra);
                break;
            case HK_FUND_FLOW_REQUEST:
                ((HSHKFundFlowPresenter) owner).requestSymbolDetail((List) target, (UpdatableAdapter) extra);
                break;
            case HK_OPTION_MAX:
                ((HKOptionHelper) owner).scrollToLinkageMax((SyncHorizontalScrollView) target, (SyncHorizontalScrollView) extra);
                break;
            // Static call, with the list fragment in owner, the content fragment in target and the
            // String in extra.
            case REFRESH_OPTIONAL_TITLES:
                OptionalContentFragment.refreshOptionalTitles((OptionalListFragment) owner, (OptionalContentFragment) target, (String) extra);
                break;
            // Here owner carries the result List, and target is the fragment that receives it.
            case APPLY_DATA_LIST:
                ((ResultSearchFragment) target).applyDataList((List) owner, (String) extra);
                break;
            // The view model sits in extra and receives the String from owner and the List from
            // target.
            case VIEW_QUOTATIONS:
                ((SearchViewModel) extra).invokeViewQuotations((String) owner, (List) target);
                break;
            case RUN_GET_CODE:
                ForgetPasswordPresenter.runGetCode((ForgetPasswordPresenter) owner, (String) target, (String) extra);
                break;
            case ON_TITLE_RECEIVED:
                ((WebViewHelper) owner).onTitleReceived((WebView) target, (String) extra);
                break;
            case ADJUST_CONTENT_HEIGHT:
                ((CommonDialog.Builder) owner).adjustContentHeight((TextView) target, (ScrollView) extra);
                break;
            case LIMIT_CONTENT_HEIGHT:
                ((CommonDialogV2.Builder) owner).limitContentHeight((TextView) target, (ScrollView) extra);
                break;
            // owner holds an optional CancellationToken, target holds the TaskCompletionSource and
            // extra holds the Callable; a null owner means the Callable always runs.
            case RUN_CANCELLATION_ROUTINE:
                // The body Task.call runs on its executor (private there).
                if (owner != null && ((CancellationToken) owner).isCancellationRequested()) {
                    ((TaskCompletionSource) target).setCancelled();
                    // Leaving here skips the Callable, so if the token was cancelled before this
                    // runnable executes, the work never starts.
                    break;
                }
                // The Callable's return value becomes the task result. A CancellationException
                // marks the task cancelled rather than failed, and any other Exception is stored
                // as the task error.
                try {
                    ((TaskCompletionSource) target).setResult(((Callable) extra).call());
                } catch (java.util.concurrent.CancellationException e) {
                    ((TaskCompletionSource) target).setCancelled();
                } catch (Exception e) {
                    ((TaskCompletionSource) target).setError(e);
                }
                break;
            // target carries the LoginClient.Request and extra the Bundle; null is passed as the
            // error argument.
            case SHOW_REFERRER_CHOOSER:
                // Its code exchange step is protected; relays to the public onComplete with the values.
                ((CustomTabLoginMethodHandler) owner).onComplete((LoginClient.Request) target, (Bundle) extra, null);
                break;
            case SHOW_REFERRER_CHOOSER_WEB:
                // Its code exchange step is protected; relays the values as an OK result to the
                // public onActivityResult, which runs that step for the pending request.
                ((NativeAppLoginMethodHandler) owner).onActivityResult(LoginClient.getLoginRequestCode(), Activity.RESULT_OK, new Intent().putExtras((Bundle) extra));
                break;
            case SORT_DESC:
                ((SortTitleHelper) owner).setDescSortState((TextView) target, (SortKey) extra);
                break;
            // Any mode outside 0 to 17 lands here, loading the PAG file path in target with the
            // listener in extra.
            default:
                // The loader behind setPathAsync (private there).
                ((PAGView) owner).setPathAsync((String) target, (PAGFile.LoadListener) extra);
                break;
        }
    }
}
