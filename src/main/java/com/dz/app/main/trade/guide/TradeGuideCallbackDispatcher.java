/*
 * Implements seven unrelated callback interfaces in one class. caseIndex steers only the methods
 * that have more than one variant: bean creation, the SDK feature-check result and video progress.
 * The corner-size operator, length counter, POST-request creator and insets listener behave the
 * same for any index. Index ranges overlap between methods: 18 to 28 pick bean types in create,
 * while 4 to 13 pick SDK features in onCompleted, so the same number means different things per
 * method.
 */
package com.dz.app.main.trade.guide;

import android.net.Uri;
import android.text.Editable;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dz.common.FileImageHelper;
import com.dz.common.ImageHelper;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.appevents.iap.InAppPurchaseManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.InstrumentManager;
import com.facebook.share.model.SharePhoto;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.hw.videoprocessor.util.VideoProgressListener;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZBeanFactory;
import dz.app.quote.bean.DZBrokerBuySellVolume;
import dz.app.quote.bean.DZBrokerHoldingRate;
import dz.app.quote.bean.DZBrokerInfo;
import dz.app.quote.bean.DZETF;
import dz.app.quote.bean.DZLeadingStock;
import dz.app.quote.bean.DZMarketInfo;
import dz.app.quote.bean.DZOptionGroup;
import dz.app.quote.bean.DZOptionGroupSymbolQuery;
import dz.app.quote.bean.DZQueryAh;
import dz.app.quote.bean.DZQuoteDataSort;
import dz.app.quote.bean.DZQuoteSnapshots;
import dz.app.quote.bean.DZWarrantCBBC;

import org.json.JSONException;
import org.json.JSONObject;

public final class TradeGuideCallbackDispatcher implements OnApplyWindowInsetsListener, VideoProgressListener, FacebookSdk.GraphRequestCreator, FeatureManager.Callback, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, DZBeanFactory {

    /**
     * Read only by create, onCompleted and onProgress, each of which sends every unlisted value to
     * its default branch.
     */
    public final int caseIndex;

    public TradeGuideCallbackDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Any CornerSize that is not an AbsoluteCornerSize, such as a relative one, is returned as the
     * same object.
     */
    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // MaskableFrameLayout's corner clamp: absolute sizes become clamped ones.
        return cornerSize instanceof AbsoluteCornerSize
                ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }

    /**
     * Counts chars, not code points, so "ab" counts 2 and an emoji made of a surrogate pair counts
     * 2 as well.
     */
    @Override
    public int countLength(Editable editable) {
        // TextInputLayout's default counter.
        return editable != null ? editable.length() : 0;
    }

    @Override
    public DZBaseBean create() {
        // Each call returns a new instance. Example: index 25 yields a DZQuoteSnapshots, while 0
        // to 17 and anything above 28 yield a DZQuoteDataSort.
        switch (this.caseIndex) {
            case 18:
                return new DZBrokerBuySellVolume.DZBrokerElement();
            case 19:
                return new DZBrokerHoldingRate.DZHoldingRate();
            case 20:
                return new DZBrokerInfo();
            case 21:
                return new DZLeadingStock();
            case 22:
                return new DZMarketInfo();
            case 23:
                return new DZOptionGroup();
            case 24:
                return new DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx();
            case 25:
                return new DZQuoteSnapshots();
            case 26:
                return new DZQueryAh.DZAh();
            case 27:
                return new DZETF();
            case 28:
                return new DZWarrantCBBC();
            default:
                return new DZQuoteDataSort();
        }
    }

    @Override
    public GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject jsonObject, GraphRequest.Callback callback) {
        // Forwards every argument unchanged to the SDK's POST factory for any index.
        return GraphRequest.Companion.newPostRequest(accessToken, graphPath, jsonObject, callback);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Delegates to the guide helper for any index and returns whatever insets it produces.
        return TradeCostPriceGuideHelper.clearPaddingOnInsets(view, windowInsetsCompat);
    }

    @Override
    public void onCompleted(boolean enabled) {
        // The SDK's feature-check callbacks: 4-8 from FacebookSdk.sdkInitialize, 9-13 from
        // AppEventsManager.start, the default from ActivityLifecycleTracker.startTracking.
        switch (this.caseIndex) {
            // Example: index 7 with enabled true runs AppEventsManager.start, while enabled false
            // does nothing.
            case 4:
                if (enabled) InstrumentManager.start();
                break;
            case 5:
                // Cases 5, 6 and 8 only set static SDK flags to true, and nothing here sets them
                // back.
                if (enabled) FacebookSdk.hasCustomTabsPrefetching = true;
                break;
            case 6:
                if (enabled) FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                break;
            case 7:
                if (enabled) AppEventsManager.start();
                break;
            case 8:
                if (enabled) FacebookSdk.bypassAppSwitch = true;
                break;
            case 9:
                if (enabled) EventDeactivationManager.enable();
                break;
            case 10:
                if (enabled) ModelManager.enable();
                break;
            case 11:
                if (enabled) MetadataIndexer.enable();
                break;
            case 12:
                if (enabled) InAppPurchaseManager.enableAutoLogging();
                break;
            case 13:
                if (enabled) RestrictiveDataManager.enable();
                break;
            default:
                // Only this branch reacts to a false result, by disabling codeless matching. Every
                // numbered case ignores a disabled feature.
                if (enabled) CodelessManager.enable(); else CodelessManager.disable();
                break;
        }
    }

    @Override
    public void onProgress(float progress) {
        // Index 1 logs through FileImageHelper, and every other index, including 0, logs through
        // ImageHelper.
        switch (this.caseIndex) {
            case 1:
                FileImageHelper.run_logVideoProgress(progress);
                break;
            default:
                ImageHelper.logProgress(progress);
                break;
        }
    }

    // The web-share photo processor of older SDKs (the served SDK has no OpenGraphJSONUtility).
    public JSONObject toJSONObject(SharePhoto sharePhoto) {
        Uri imageUrl = sharePhoto.getImageUrl();
        // A URI that Utility.isWebUri rejects, such as a local file URI, throws before any JSON is
        // built.
        if (!Utility.isWebUri(imageUrl)) {
            throw new FacebookException("Only web images may be used in OG objects shared via the web dialog");
        }
        try {
            // The result holds a single "url" key with the URI's string form. A JSONException is
            // rewrapped so callers only ever see FacebookException.
            return new JSONObject().put("url", imageUrl.toString());
        } catch (JSONException e) {
            throw new FacebookException("Unable to attach images", e);
        }
    }
}
