/*
 * Forwards a code and detail status to one of fifteen handlers chosen by kind. Most kinds cast
 * target to a screen or presenter and call a method on it. Kind 6 and kind 10 hand target to a
 * static helper. The default wraps any other Callback and forwards the result unchanged. All the
 * casts are unchecked, and only the default branch checks target for null.
 */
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
import com.dz.app.main.web.presenter.WebViewHelper;
import com.dz.common.DzUtilsKt;
import com.velvono.common.Callback;

import java.io.File;

/**
 * Shared status callback; {@code kind} selects which handler receives the result.
 */
public final class LauncherCallback implements Callback {
    /**
     * Fixed at construction; kinds 0 to 13 are explicit and every other value, negative too,
     * forwards to target as a Callback.
     */
    public final int kind;
    public final Object target;

    /**
     * Target is stored as Object because its type depends on kind: a screen, a File, a Context, a
     * presenter callback or another Callback.
     */
    public LauncherCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void nextStep(int code, String detail) {
        switch (kind) {
            case 0:
                ((LauncherActivity) target).onPrivacyDialogResult(code, detail);
                break;
            case 1:
                ((TradeLoginFragment) target).onAccountSelectionChanged(code, detail);
                break;
            case 2:
                ((AbstractChartFragment) target).onTickVisibilityChanged(code, detail);
                break;
            case 3:
                ((NewHKQuotationFragment) target).onRefreshTick(code, detail);
                break;
            case 4:
                ((NewHSHKStockFragment) target).onPushRefresh(code, detail);
                break;
            case 5:
                ((NewUSQuotationFragment) target).handleRefreshTick(code, detail);
                break;
            case 6:
                // The File here is data for a static helper, not a receiver.
                StatementFragment.deleteFileOnResult((File) target, code, detail);
                break;
            case 7:
                ((AbsPagerFragment) target).runStartPageTimer(code, detail);
                break;
            case 8:
                ((OptionFragment) target).handleQuotationUpdate(code, detail);
                break;
            case 9:
                // Kinds 9 and 12 both toast detail and ignore code; they differ only in how target
                // is cast before the call.
                DzUtilsKt.toastOptionalMessage((WarrantSearchActivity) target, detail);
                break;
            case 10:
                // Passes the stored offline callback and the token result to a static presenter
                // helper.
                SpecialPresenter.onUniformTokenResponse((SpecialPresenter.OfflineCallback) target, code, detail);
                break;
            case 11:
                // Static helper; the activity is passed as its first argument along with the input
                // result.
                UserInfoActivity.onNicknameInputResult((UserInfoActivity) target, code, detail);
                break;
            case 12:
                DzUtilsKt.toastOptionalMessage((Context) target, detail);
                break;
            // Kind 13 ignores both code and detail and makes the same fixed deselectPhoto call,
            // with an empty argument, through the WebViewHelper whatever the result.
            case 13:
                ((WebViewHelper) target).callBackJs2("deselectPhoto", "");
                break;
            default:
                // A null target makes this branch a no-op, so a LauncherCallback can wrap an
                // optional callback without a check at the call site.
                if (target != null) {
                    ((Callback) target).nextStep(code, detail);
                }
                break;
        }
    }
}
