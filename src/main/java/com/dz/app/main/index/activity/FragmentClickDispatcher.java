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
 * One listener class serves many screens. kind picks which static handler gets the click, and
 * target must be an instance of the type that case casts to, or onClick throws ClassCastException.
 */
public final class FragmentClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 28 have their own cases; any other value, negatives
     * included, goes to the default branch.
     */
    public final int kind;

    public final Object target;

    /**
     * Argument order is target first, kind second, the reverse of the field order.
     */
    public FragmentClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Every case returns at once, so there is no fall-through between handlers.
        switch (i) {
            case 0:
                IndexAddOrModifyActivity.onConfirmClicked((IndexAddOrModifyActivity) this.target, view);
                return;
            case 1:
                UpdateProgressDialog.handleCancelClick((UpdateProgressDialog) this.target, view);
                return;
            case 2:
                UnregisterCheckPasswordActivity.onConfirmClick((UnregisterCheckPasswordActivity) this.target, view);
                return;
            case 3:
                AbstractInputFragment.onSubmitClick((AbstractInputFragment) this.target, view);
                return;
            case 4:
                AutoLoginSettingFragment.onSwitchClicked((AutoLoginSettingFragment) this.target, view);
                return;
            case 5:
                BindPhoneFragment.onSubmitClick((BindPhoneFragment) this.target, view);
                return;
            case 6:
                BindSecurityMobileFragment.onSubmitClick((BindSecurityMobileFragment) this.target, view);
                return;
            case 7:
                ChangeSecurityMobileFragment.showCustomerServiceDialog((ChangeSecurityMobileFragment) this.target, view);
                return;
            case 8:
                LoginFlowFragment.onCloseClick((LoginFlowFragment) this.target, view);
                return;
            case 9:
                MessageSettingFragment.onNotifySettingClick((MessageSettingFragment) this.target, view);
                return;
            case 10:
                ModifyTradePwdFragment.onForgetPwdClick((ModifyTradePwdFragment) this.target, view);
                return;
            case 11:
                SecurityMobileFragment.onNextClick((SecurityMobileFragment) this.target, view);
                return;
            case 12:
                ThirdPartyUnbindFragment.onSubmitClicked((ThirdPartyUnbindFragment) this.target, view);
                return;
            case 13:
                TradeVerifySettingFragment.onFingerprintClick((TradeVerifySettingFragment) this.target, view);
                return;
            case 14:
                StockChartLandscapeFragment.onIndexSettingClicked((StockChartLandscapeFragment) this.target, view);
                return;
            case 15:
                // This case casts target only to View.OnClickListener, so any listener can be
                // passed here, not just a fragment.
                AbsBasicListStockQuoteFragment.invokeClickListener((View.OnClickListener) this.target, view);
                return;
            case 16:
                BaseBlockFragment.handleSubtitleClick((BaseBlockFragment) this.target, view);
                return;
            case 17:
                BaseRankingFragment.handleMoreClick((BaseRankingFragment) this.target, view);
                return;
            case 18:
                BlockRankingFragment.onSubtitleClicked((BlockRankingFragment) this.target, view);
                return;
            case 19:
                BrokerAnalysisFragment.onHoldingRatioClicked((BrokerAnalysisFragment) this.target, view);
                return;
            case 20:
                ExchangeRankingFragment.onSubtitleClicked((ExchangeRankingFragment) this.target, view);
                return;
            case 21:
                IpoStockRankingFragment.onMoreClickListener((IpoStockRankingFragment) this.target, view);
                return;
            case 22:
                IpoSummaryFragment.openSubscriptionPage((IpoSummaryFragment) this.target, view);
                return;
            case 23:
                MarketRankingFragment.onSubtitleClick((MarketRankingFragment) this.target, view);
                return;
            case 24:
                NewHKQuotationFragment.onHistogramToggleClick((NewHKQuotationFragment) this.target, view);
                return;
            case 25:
                NewHkBlockFragment.onHotViewMoreClicked((NewHkBlockFragment) this.target, view);
                return;
            case 26:
                HKDarkFragment.dispatchPlacementClick((HKDarkFragment) this.target, view);
                return;
            case 27:
                NoPermissionTabHandler.handleUpgradeClick((NoPermissionTabHandler) this.target, view);
                return;
            case 28:
                StockStateFragment.onTitleClicked((StockStateFragment) this.target, view);
                return;
            // Catches every kind outside 0 to 28. A mistyped kind therefore reaches this cast and
            // throws unless target is a StockUSPrevPostFragment.
            default:
                StockUSPrevPostFragment.onLineMoreClick((StockUSPrevPostFragment) this.target, view);
                return;
        }
    }
}
