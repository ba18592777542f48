package com.dz.app.main.web.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dz.app.entity.GateWay;
import com.dz.app.manager.QuoteUrlImpl;
import com.velvono.app.AbsBaseFragment;
import com.velvono.app.AbstractViewProvider;
import com.velvono.app.recycler.AbsRecyclerViewHelper;
import com.velvono.common.Callback;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.PushHelper;
import com.velvono.quote.PushManager;
import com.velvono.quote.list.StockQuoteFragment;
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment;
import com.velvono.quote.list.nq.AutoFit;
import com.velvono.quote.list.nq.QuoteRowOtherCell;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.codeless.ViewIndexer$schedule$indexingTask$1;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

import dz.app.quote.DZRequest;
import dz.app.quote.DZResponseListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

import org.libpag.PAGFile;

/**
 * Runs one of several static calls with two arguments, chosen by {@code callId}.
 */
public final class StaticCallRunnable implements Runnable {
    /**
     * Selects the call in run(); values other than 0 to 28, negative ones included, fall through
     * to the default case.
     */
    public final int callId;
    /**
     * first and second are cast to the types the chosen case expects, so a mismatched pair throws
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * The argument order is (first, second, callId), which differs from the field order.
     */
    public StaticCallRunnable(Object first, Object second, int callId) {
        this.callId = callId;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts first and second in its own order; the instance is not always first.
        switch (this.callId) {
            case 0:
                PdfActivity.loadPdfFromFile((PdfActivity) this.first, (File) this.second);
                return;
            case 1:
                PdfActivity.showPdfViewFromStream((PdfActivity) this.first, (InputStream) this.second);
                return;
            case 2:
                PdfActivity$showPdfViewBy$1.runCallback((PdfActivity) this.first, (Callback) this.second);
                return;
            case 3:
                QuoteUrlImpl.switchGateWay((QuoteUrlImpl) this.first, (GateWay) this.second);
                return;
            case 4:
                // Here the GateWay comes first and the CheckingIp instance second, the reverse of
                // case 3.
                QuoteUrlImpl.CheckingIp.switchGateWay((GateWay) this.first, (QuoteUrlImpl.CheckingIp) this.second);
                return;
            case 5:
                AbsBaseFragment.runEmptyToast((AbsBaseFragment) this.first, (String) this.second);
                return;
            case 6:
                AbstractViewProvider.showToastText((AbstractViewProvider) this.first, (String) this.second);
                return;
            case 7:
                AbsRecyclerViewHelper.runEmptyToast((AbsRecyclerViewHelper) this.first, (String) this.second);
                return;
            case 8:
                // Cases 8 and 10 take the request first and the listener or callback second.
                NewQuotationPresenter.deliverApiResponse((DZRequest) this.first, (DZResponseListener) this.second);
                return;
            case 9:
                PushHelper.invokeStopPushing((PushHelper) this.first, (ArrayList) this.second);
                return;
            case 10:
                PushManager.sendRequest((DZRequest) this.first, (Function0) this.second);
                return;
            case 11:
                StockQuoteFragment.callReplaceList((StockQuoteFragment) this.first, (List) this.second);
                return;
            case 12:
                AbsNewListStockQuoteFragment.onUpdateDataListStatic((AbsNewListStockQuoteFragment) this.first, (List) this.second);
                return;
            case 13:
                QuoteRowOtherCell.autoFitTextCell((QuoteRowOtherCell) this.first, (AutoFit) this.second);
                return;
            case 14:
                AccessTokenManager.b((AccessTokenManager) this.first, (AccessToken.AccessTokenRefreshCallback) this.second);
                return;
            case 15:
                FacebookSdk.i((Context) this.first, (String) this.second);
                return;
            case 16:
                GraphRequest.Companion.b((ArrayList) this.first, (GraphRequestBatch) this.second);
                return;
            case 17:
                ProgressOutputStream.a((GraphRequestBatch.Callback) this.first, (ProgressOutputStream) this.second);
                return;
            case 18:
                AppEventQueue.b((AccessTokenAppIdPair) this.first, (AppEvent) this.second);
                return;
            case 19:
                AppEventQueue.d((AccessTokenAppIdPair) this.first, (SessionEventsState) this.second);
                return;
            case 20:
                AppEventsLoggerImpl.Companion.a((Context) this.first, (AppEventsLoggerImpl) this.second);
                return;
            case 21:
                CodelessLoggingEventListener.a((String) this.first, (Bundle) this.second);
                return;
            case 22:
                ViewIndexer.b((ViewIndexer) this.first, (ViewIndexer$schedule$indexingTask$1) this.second);
                return;
            case 23:
                // The String comes first and the ViewIndexer second, the reverse of case 22.
                ViewIndexer.a((String) this.first, (ViewIndexer) this.second);
                return;
            case 24:
                InAppPurchaseBillingClientWrapper.a((InAppPurchaseBillingClientWrapper) this.first, (Runnable) this.second);
                return;
            case 25:
                Task.Companion.f((ScheduledFuture) this.first, (TaskCompletionSource) this.second);
                return;
            case 26:
                HandlerContext.a((CancellableContinuation) this.first, (HandlerContext) this.second);
                return;
            case 27:
                PAGFile.b((String) this.first, (PAGFile.LoadListener) this.second);
                return;
            case 28:
                MetadataViewObserver.a((View) this.first, (MetadataViewObserver) this.second);
                return;
            // Any id outside 0 to 28 ends up here, so a wrong id runs this call instead of
            // failing.
            default:
                OnDeviceProcessingManager.a((String) this.first, (AppEvent) this.second);
                return;
        }
    }
}
