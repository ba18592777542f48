package com.dz.app.main.login.fragment;

import android.app.ActivityManager;
import android.content.Context;

import com.dz.app.manager.QuoteWsHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.integrity.IntegrityManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;

// Runs the static task selected by kind.
public final class RunnableDispatcher implements Runnable {
    /**
     * Selects one of eighteen static tasks. Kind 17 and any value outside 0–16 run
     * the ANR detector's check.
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
            case 0: QuotationSettingFragment.postSwitchThemeEvent(); break;
            case 1: QuoteWsHelper.runQueuedDisconnect(); break;
            // These are the SDK's own posted steps. Where the step is private to the SDK, the case
            // calls the public entry that posts that same step (marked "relay").
            case 2: AnalyticsUserIDStore.initStore(); break; // relay
            case 3: AppEventQueue.persistToDisk(); break; // relay
            case 4:
                if (AppEventsLogger.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                    AppEventQueue.flushAndWait(FlushReason.TIMER);
                }
                break;
            case 5:
                for (AccessTokenAppIdPair pair : AppEventQueue.getKeySet()) {
                    FetchedAppSettingsManager.queryAppSettings(pair.getApplicationId(), true);
                }
                break;
            case 6: UserDataStore.clear(); break; // relay
            case 7: // relay: the purchase checks on activity stop/resume use the tracker's private state
            case 8: InAppPurchaseActivityLifecycleTracker.startIapLogging(); break;
            case 9: // relay
            case 10: InAppPurchaseAutoLogger.startIapLogging(FacebookSdk.getApplicationContext()); break;
            case 11: ActivityLifecycleTracker.onActivityCreated(ActivityLifecycleTracker.getCurrentActivity()); break; // relay
            case 12: IntegrityManager.enable(); break;
            case 13: SuggestedEventsManager.enable(); break;
            case 14: ModelManager.enable(); break; // relay
            case 15: MetadataIndexer.enable(); break; // relay
            case 16: SuggestedEventsManager.enable(); break; // relay
            default:
                ANRDetector.checkProcessError((ActivityManager) FacebookSdk.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE));
                break;
        }
    }
}
