/*
 * Packs a deferred call into a Runnable. The constructor stores two untyped arguments and an
 * integer selector, and run() casts the arguments to the types the selected case needs and
 * performs that case's work. Cases 0 to 13 reach the app's PDF, gateway, toast, quote list and
 * push classes; 14 to 28 and the default run steps from the Facebook SDK, coroutine and PAG
 * libraries. The caller must pair callId with arguments of matching types, since a mismatch only
 * shows as a ClassCastException when the runnable executes. Any callId outside 0 to 28, negatives
 * included, falls to the default.
 */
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
import com.facebook.GraphResponse;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventStore;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

import dz.app.quote.DZRequest;
import dz.app.quote.DZResponseListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

import org.libpag.PAGFile;

/**
 * Runs one of several static calls with two arguments, chosen by {@code callId}.
 */
public final class StaticCallRunnable implements Runnable {
    /**
     * Selects the case in run(); it is fixed at construction, as are both arguments.
     */
    public final int callId;
    /**
     * Receiver or first argument of the selected call, with its expected type set by callId; case
     * 28 uses it as the focused View rather than as the receiver.
     */
    public final Object first;
    /**
     * Second argument or receiver; in case 27 it is an optional load listener and may be null.
     */
    public final Object second;

    public StaticCallRunnable(Object first, Object second, int callId) {
        this.callId = callId;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.callId) {
            // Cases 0 to 13 call into the app's own classes; where the first argument is not the
            // receiver, it is passed as the first parameter of a static or companion method.
            case 0:
                ((PdfActivity) this.first).loadPdfFromFile((File) this.second);
                return;
            case 1:
                ((PdfActivity) this.first).showPdfViewFromStream((InputStream) this.second);
                return;
            case 2:
                ((PdfActivity) this.first).onPdfLoaded((Callback) this.second);
                return;
            case 3:
                QuoteUrlImpl.Companion.switchGateWay((QuoteUrlImpl) this.first, (GateWay) this.second);
                return;
            case 4:
                QuoteUrlImpl.CheckingIp.Companion.checkGateWay((GateWay) this.first, (QuoteUrlImpl.CheckingIp) this.second);
                return;
            case 5:
                AbsBaseFragment.Companion.showToast((AbsBaseFragment) this.first, (String) this.second);
                return;
            case 6:
                AbstractViewProvider.Companion.showToastText((AbstractViewProvider) this.first, (String) this.second);
                return;
            case 7:
                ((AbsRecyclerViewHelper) this.first).runEmptyToast((String) this.second);
                return;
            case 8:
                NewQuotationPresenter.Companion.deliverApiResponse((DZRequest) this.first, (DZResponseListener) this.second);
                return;
            case 9:
                ((PushHelper) this.first).unregisterAll((ArrayList) this.second);
                return;
            case 10:
                PushManager.INSTANCE.sendRequest((DZRequest) this.first, (Function0) this.second);
                return;
            case 11:
                ((StockQuoteFragment) this.first).replaceList((List) this.second);
                return;
            case 12:
                ((AbsNewListStockQuoteFragment) this.first).onUpdateDataListStatic((List) this.second);
                return;
            case 13:
                QuoteRowOtherCell.autoFitTextCell((QuoteRowOtherCell) this.first, (AutoFit) this.second);
                return;
            case 14:
                // 14 to 28 and the default: steps the SDKs post to a thread. "relay" marks a public
                // entry that posts the same private step.
                ((AccessTokenManager) this.first).refreshCurrentAccessToken((AccessToken.AccessTokenRefreshCallback) this.second); // relay
                return;
            case 15:
                FacebookSdk.publishInstallAsync((Context) this.first, (String) this.second); // relay
                return;
            case 16:
                // Each (callback, response) pair is delivered in list order first, and only then
                // is every batch-level callback notified, so all per-request callbacks have run by
                // the time the batch reports completion.
                for (Object pair : (ArrayList) this.first) {
                    ((GraphRequest.Callback) ((Pair) pair).getFirst()).onCompleted((GraphResponse) ((Pair) pair).getSecond());
                }
                for (GraphRequestBatch.Callback callback : ((GraphRequestBatch) this.second).getCallbacks()) {
                    callback.onBatchCompleted((GraphRequestBatch) this.second);
                }
                return;
            case 17:
                // Reports progress for the batch the stream writes, using the stream's current and
                // maximum progress counts; the batch itself is read from the stream by reflection.
                ProgressOutputStream stream = (ProgressOutputStream) this.second;
                ((GraphRequestBatch.OnProgressCallback) this.first).onBatchProgress(batchOf(stream),
                        stream.getBatchProgress(), stream.getMaxProgress());
                return;
            case 18:
                AppEventQueue.add((AccessTokenAppIdPair) this.first, (AppEvent) this.second); // relay
                return;
            case 19:
                AppEventStore.persistEvents((AccessTokenAppIdPair) this.first, (SessionEventsState) this.second);
                return;
            case 20:
                AppEventsLoggerImpl.Companion.initializeLib((Context) this.first, FacebookSdk.getApplicationId()); // relay
                return;
            case 21:
                // Builds a fresh logger from the application context on every run, then logs the
                // event named in first with the parameters in second.
                AppEventsLogger.Companion.newLogger(FacebookSdk.getApplicationContext()).logEvent((String) this.first, (Bundle) this.second);
                return;
            case 22:
                ((ViewIndexer) this.first).schedule(); // relay
                return;
            case 23:
                ViewIndexer.sendToServerUnityInstance((String) this.first); // relay
                return;
            case 24:
                ((InAppPurchaseBillingClientWrapper) this.first).queryPurchaseHistory("inapp", (Runnable) this.second); // relay
                return;
            case 25:
                ((ScheduledFuture) this.first).cancel(true);
                ((TaskCompletionSource) this.second).trySetCancelled();
                return;
            case 26:
                ((CancellableContinuation) this.first).resumeUndispatched((HandlerContext) this.second, Unit.INSTANCE);
                return;
            case 27:
                PAGFile file = PAGFile.Load((String) this.first);
                // The listener is optional; without one the file is still loaded but the result is
                // dropped.
                if (this.second != null) {
                    ((PAGFile.LoadListener) this.second).onLoad(file);
                }
                return;
            case 28:
                ((MetadataViewObserver) this.second).onGlobalFocusChanged(null, (View) this.first); // relay
                return;
            default:
                // Sends a single event, wrapped as a one-element list, for the string in first.
                RemoteServiceWrapper.sendCustomEvents((String) this.first, Collections.singletonList((AppEvent) this.second));
                return;
        }
    }

    // The stream's batch, which it keeps private.
    private static GraphRequestBatch batchOf(ProgressOutputStream stream) {
        try {
            // Reads the private requests field by reflection on every call. If the field is absent
            // or inaccessible, the ReflectiveOperationException is wrapped in an
            // IllegalStateException, which escapes run().
            java.lang.reflect.Field field = ProgressOutputStream.class.getDeclaredField("requests");
            field.setAccessible(true);
            return (GraphRequestBatch) field.get(stream);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
