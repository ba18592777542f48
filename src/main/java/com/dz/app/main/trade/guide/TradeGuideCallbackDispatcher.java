package com.dz.app.main.trade.guide;

import android.text.Editable;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dz.common.FileImageHelper;
import com.dz.common.ImageHelper;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.facebook.share.internal.OpenGraphJSONUtility;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.SharePhoto;
import com.google.android.material.carousel.MaskableFrameLayout;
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

import org.json.JSONObject;

/**
 * One class serves many callback interfaces. caseIndex matters only in create, onCompleted and
 * onProgress, and each of those uses its own index range. All other methods forward the same way
 * whatever the index.
 */
public final class TradeGuideCallbackDispatcher implements OnApplyWindowInsetsListener, VideoProgressListener, FacebookSdk.GraphRequestCreator, FeatureManager.Callback, OpenGraphJSONUtility.PhotoJSONProcessor, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, DZBeanFactory {

    /**
     * Fixed at construction. The creator must pass an index from the range of the interface this
     * instance is registered under.
     */
    public final int caseIndex;

    public TradeGuideCallbackDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    /**
     * Indices 18–28 each produce one bean type. Every other value, including indices meant for
     * onCompleted or onProgress, produces DZQuoteDataSort. A wrong index therefore yields a bean
     * of the wrong type instead of an error.
     */
    @Override
    public DZBaseBean create() {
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
        return FacebookSdk.e(accessToken, graphPath, jsonObject, callback);
    }

    /**
     * Inset handling is delegated to TradeCostPriceGuideHelper whatever caseIndex holds.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return TradeCostPriceGuideHelper.clearPaddingOnInsets(view, windowInsetsCompat);
    }

    /**
     * Indices 4–13 go to named handlers. Any other value goes to ActivityLifecycleTracker.d, so an
     * out-of-range index is never rejected.
     */
    @Override
    public void onCompleted(boolean enabled) {
        switch (this.caseIndex) {
            case 4:
                FacebookSdk.b(enabled);
                break;
            case 5:
                FacebookSdk.f(enabled);
                break;
            case 6:
                FacebookSdk.g(enabled);
                break;
            case 7:
                FacebookSdk.c(enabled);
                break;
            case 8:
                FacebookSdk.h(enabled);
                break;
            case 9:
                AppEventsManager$start$1.d(enabled);
                break;
            case 10:
                AppEventsManager$start$1.c(enabled);
                break;
            case 11:
                AppEventsManager$start$1.a(enabled);
                break;
            case 12:
                AppEventsManager$start$1.e(enabled);
                break;
            case 13:
                AppEventsManager$start$1.b(enabled);
                break;
            default:
                ActivityLifecycleTracker.d(enabled);
                break;
        }
    }

    @Override
    public void onProgress(float progress) {
        // Only index 1 reports to FileImageHelper. Every other value, 0 included, reports to
        // ImageHelper.
        switch (this.caseIndex) {
            case 1:
                FileImageHelper.onVideoProgress(progress);
                break;
            default:
                ImageHelper.onVideoProgress(progress);
                break;
        }
    }

    @Override
    public JSONObject toJSONObject(SharePhoto sharePhoto) {
        return ShareInternalUtility.b(sharePhoto);
    }
}
