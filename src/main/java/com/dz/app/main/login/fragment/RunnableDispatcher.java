package com.dz.app.main.login.fragment;

import com.dz.app.manager.QuoteWsHelper;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;

// Runs the static task selected by kind.
public final class RunnableDispatcher implements Runnable {
    /**
     * Selects one of eighteen static tasks. Kind 17 and any value outside 0–16 run
     * ANRDetector.a().
     */
    public final int kind;

    public RunnableDispatcher(int what) {
        this.kind = what;
    }

    @Override
    public final void run() {
        // Nothing is captured, so run takes no inputs and the same instance can be posted
        // repeatedly. Each kind makes exactly one call.
        switch (this.kind) {
            // Kinds 0 and 1 call app code. Kinds 2 and up call Facebook SDK app-event classes.
            case 0: QuotationSettingFragment.applyQuoteSetting(); break;
            case 1: QuoteWsHelper.reconnect(); break;
            case 2: AnalyticsUserIDStore.a(); break;
            case 3: AppEventQueue.f(); break;
            case 4: AppEventQueue.e(); break;
            case 5: AppEventsLoggerImpl.Companion.b(); break;
            case 6: UserDataStore.c(); break;
            case 7: InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b(); break;
            case 8: InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a(); break;
            case 9: InAppPurchaseAutoLogger.b(); break;
            case 10: InAppPurchaseAutoLogger.a(); break;
            case 11: ActivityLifecycleTracker.c(); break;
            case 12: ModelManager.c(); break;
            case 13: ModelManager.b(); break;
            case 14: ModelManager.a(); break;
            case 15: MetadataIndexer.a(); break;
            case 16: SuggestedEventsManager.a(); break;
            default: ANRDetector.a(); break;
        }
    }
}
