/*
 * Turns one View.OnClickListener class into a dispatcher for click handlers spread over the index,
 * login, launcher and market screens. Each instance stores a receiver object and an int kind, both
 * fixed at construction. onClick switches on kind, casts the receiver to the type that kind
 * expects and calls one of its handler methods, passing the clicked view where that method takes
 * one. Because both fields are final, a listener built for one screen and kind keeps that routing
 * for its whole life.
 */
package com.dz.app.main.index.activity;

import android.view.View;

import com.dz.app.main.launcher.upgrade.UpdateProgressDialog;
import com.dz.app.main.login.UnregisterCheckPasswordActivity;
import com.dz.app.main.login.fragment.AbstractInputFragment;
import com.dz.app.main.login.fragment.AutoLoginSettingFragment;
import com.dz.app.main.login.fragment.BindPhoneFragment;
import com.dz.app.main.login.fragment.BindSecurityMobileFragment;
import com.dz.app.main.login.fragment.ChangeSecurityMobileFragment;
import com.dz.app.main.login.fragment.LoginFlowFragment;
import com.dz.app.main.login.fragment.MessageSettingFragment;
import com.dz.app.main.login.fragment.ModifyTradePwdFragment;
import com.dz.app.main.login.fragment.SecurityMobileFragment;
import com.dz.app.main.login.fragment.ThirdPartyUnbindFragment;
import com.dz.app.main.login.fragment.TradeVerifySettingFragment;
import com.dz.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.dz.app.main.market.fragment.AbsBasicListStockQuoteFragment;
import com.dz.app.main.market.fragment.BaseBlockFragment;
import com.dz.app.main.market.fragment.BaseRankingFragment;
import com.dz.app.main.market.fragment.BlockRankingFragment;
import com.dz.app.main.market.fragment.BrokerAnalysisFragment;
import com.dz.app.main.market.fragment.ExchangeRankingFragment;
import com.dz.app.main.market.fragment.IpoStockRankingFragment;
import com.dz.app.main.market.fragment.IpoSummaryFragment;
import com.dz.app.main.market.fragment.MarketRankingFragment;
import com.dz.app.main.market.fragment.NewHKQuotationFragment;
import com.dz.app.main.market.fragment.NewHkBlockFragment;
import com.dz.app.main.market.fragment.page.HKDarkFragment;
import com.dz.app.main.market.fragment.page.NoPermissionTabHandler;
import com.dz.app.main.market.fragment.page.StockStateFragment;
import com.dz.app.main.market.fragment.page.StockUSPrevPostFragment;

/**
 * One listener class serves many screens. kind picks which handler gets the click, and
 * target must be an instance of the type that case casts to, or onClick throws ClassCastException.
 */
public final class FragmentClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Values 0 to 28 have their own case, and every other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;

    /**
     * Receiver of the click, stored as Object so one field serves every case. Its type is checked
     * only by the cast when a click arrives.
     */
    public final Object target;

    /**
     * Argument order is receiver first, then kind. Nothing is validated here, so a mismatched pair
     * fails only on the first click.
     */
    public FragmentClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns right after its single call, so exactly one handler runs per click.
        switch (this.kind) {
            // Kind 0 goes through a static helper on IndexAddOrModifyActivity that takes the
            // activity and the view, not through an instance method.
            case 0:
                IndexAddOrModifyActivity.dispatchConfirmClick((IndexAddOrModifyActivity) this.target, view);
                return;
            case 1:
                ((UpdateProgressDialog) this.target).handleCancelClick(view);
                return;
            case 2:
                ((UnregisterCheckPasswordActivity) this.target).onConfirmClick(view);
                return;
            case 3:
                ((AbstractInputFragment) this.target).onSubmitClick(view);
                return;
            case 4:
                ((AutoLoginSettingFragment) this.target).onSwitchClicked(view);
                return;
            case 5:
                BindPhoneFragment.Companion.onSubmitClick((BindPhoneFragment) this.target, view);
                return;
            case 6:
                ((BindSecurityMobileFragment) this.target).onSubmitNewMobileClick(view);
                return;
            case 7:
                ((ChangeSecurityMobileFragment) this.target).showCustomerServiceDialog(view);
                return;
            case 8:
                ((LoginFlowFragment) this.target).onCloseClick(view);
                return;
            case 9:
                ((MessageSettingFragment) this.target).onNotifySettingClick(view);
                return;
            case 10:
                ((ModifyTradePwdFragment) this.target).onForgetPwdClick(view);
                return;
            // Kinds 11, 14, 18, 20, 21, 23 and 27 call handlers that take no arguments, so the
            // clicked view is dropped.
            case 11:
                ((SecurityMobileFragment) this.target).onNextClick();
                return;
            case 12:
                ((ThirdPartyUnbindFragment) this.target).onSubmitClicked(view);
                return;
            case 13:
                ((TradeVerifySettingFragment) this.target).onFingerprintClick(view);
                return;
            case 14:
                ((StockChartLandscapeFragment) this.target).toIndexSettings();
                return;
            // Kind 15 is the only branch that checks target for null. With a null target the click
            // is ignored. Otherwise the target is treated as a plain click listener and gets the
            // same view, which makes this instance a pass-through wrapper.
            case 15:
                if (this.target != null) ((View.OnClickListener) this.target).onClick(view);
                return;
            case 16:
                ((BaseBlockFragment) this.target).handleSubtitleClick(view);
                return;
            case 17:
                ((BaseRankingFragment) this.target).handleMoreClick(view);
                return;
            case 18:
                ((BlockRankingFragment) this.target).onMoreClicked();
                return;
            case 19:
                ((BrokerAnalysisFragment) this.target).onHoldingRatioClicked(view);
                return;
            case 20:
                ((ExchangeRankingFragment) this.target).onMoreClicked();
                return;
            case 21:
                ((IpoStockRankingFragment) this.target).onMoreClicked();
                return;
            case 22:
                ((IpoSummaryFragment) this.target).openSubscriptionPage(view);
                return;
            case 23:
                ((MarketRankingFragment) this.target).onMoreClicked();
                return;
            case 24:
                ((NewHKQuotationFragment) this.target).onHistogramToggleClick(view);
                return;
            case 25:
                ((NewHkBlockFragment) this.target).onHotViewMoreClicked(view);
                return;
            case 26:
                ((HKDarkFragment) this.target).dispatchPlacementClick(view);
                return;
            case 27:
                ((NoPermissionTabHandler) this.target).onUpgradeClicked();
                return;
            case 28:
                ((StockStateFragment) this.target).onTitleClicked(view);
                return;
            // Default handles kind 29 and any value not listed above. An unexpected kind therefore
            // casts target to StockUSPrevPostFragment instead of being ignored.
            default:
                ((StockUSPrevPostFragment) this.target).onLineMoreClick(view);
                return;
        }
    }
}
