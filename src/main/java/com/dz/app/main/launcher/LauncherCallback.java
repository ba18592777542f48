package com.dz.app.main.launcher;

import android.content.Context;

import com.dz.app.main.login.fragment.TradeLoginFragment;
import com.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.dz.app.main.market.fragment.NewHKQuotationFragment;
import com.dz.app.main.market.fragment.NewHSHKStockFragment;
import com.dz.app.main.market.fragment.NewUSQuotationFragment;
import com.dz.app.main.market.fragment.StatementFragment;
import com.dz.app.main.market.fragment.npage.AbsPagerFragment;
import com.dz.app.main.market.hkstock.hkoption.OptionFragment;
import com.dz.app.main.search.WarrantSearchActivity;
import com.dz.app.main.service.SpecialPresenter;
import com.dz.app.main.user.activity.UserInfoActivity;
import com.dz.app.main.web.action.HandleOptionalReceiver$handleOptional$presenter$1;
import com.dz.app.main.web.presenter.WebViewHelper;
import com.velvono.common.Callback;
import com.velvono.quote.SpecialQuotationPresenter$requestMarketInfo$1;

import java.io.File;

/**
 * Shared status callback; {@code kind} selects which handler receives the result.
 */
public final class LauncherCallback implements Callback {
    /**
     * target is cast per kind in nextStep. It is usually the owning screen, but a File for 6, an
     * OfflineCallback for 10, a Context for 12 and a Callback for the default.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing ties target to kind. A mismatch throws ClassCastException only when nextStep runs.
     */
    public LauncherCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void nextStep(int code, String detail) {
        switch (kind) {
            case 0:
                LauncherActivity.onPrivacyDialogResult((LauncherActivity) target, code, detail);
                break;
            case 1:
                TradeLoginFragment.onAccountSelectionChanged((TradeLoginFragment) target, code, detail);
                break;
            case 2:
                AbstractChartFragment.onTickVisibilityChanged((AbstractChartFragment) target, code, detail);
                break;
            case 3:
                NewHKQuotationFragment.onRefreshTick((NewHKQuotationFragment) target, code, detail);
                break;
            case 4:
                NewHSHKStockFragment.onPushRefresh((NewHSHKStockFragment) target, code, detail);
                break;
            case 5:
                NewUSQuotationFragment.handleRefreshTick((NewUSQuotationFragment) target, code, detail);
                break;
            case 6:
                // Only the file is held here, not the fragment that created it.
                StatementFragment.deleteFileOnResult((File) target, code, detail);
                break;
            case 7:
                AbsPagerFragment.runStartPageTimer((AbsPagerFragment) target, code, detail);
                break;
            case 8:
                OptionFragment.handleQuotationUpdate((OptionFragment) target, code, detail);
                break;
            case 9:
                WarrantSearchActivity.showOptionalToast((WarrantSearchActivity) target, code, detail);
                break;
            case 10:
                SpecialPresenter.onUniformTokenResponse((SpecialPresenter.OfflineCallback) target, code, detail);
                break;
            case 11:
                UserInfoActivity.onNicknameUpdated((UserInfoActivity) target, code, detail);
                break;
            case 12:
                HandleOptionalReceiver$handleOptional$presenter$1.showOptionalToast((Context) target, code, detail);
                break;
            case 13:
                WebViewHelper.onPhotoDeselected((WebViewHelper) target, code, detail);
                break;
            // Every kind above 13, or any negative value, forwards to the wrapped Callback.
            default:
                SpecialQuotationPresenter$requestMarketInfo$1.invokeCallback((Callback) target, code, detail);
                break;
        }
    }
}
