/*
 * Adapts many screen callbacks to one Kotlin Function1 so that each can be passed where a
 * one-argument function is expected. The selector set at construction picks one of 30 branches, 0
 * to 28 plus a default. Each branch casts the target to a specific activity or fragment and the
 * argument to the type its callback takes, then makes the call. Every branch returns Unit except
 * 25, which returns whatever MarketFragment.handleThemeSelected returns. A target or argument of
 * the wrong type fails with ClassCastException only when invoke runs.
 */
package com.dz.app.main.login;

import com.dz.app.entity.InputProfile;
import com.dz.app.main.login.fragment.AbstractVerifyCodeFragment;
import com.dz.app.main.login.fragment.AutoLoginSettingFragment;
import com.dz.app.main.login.fragment.BindAccountVerifyCodeFragment;
import com.dz.app.main.login.fragment.BindPhoneFragment;
import com.dz.app.main.login.fragment.BindSecurityMobileFragment;
import com.dz.app.main.login.fragment.FirstLaunchFragment;
import com.dz.app.main.login.fragment.ForgetPwdFlowFragment;
import com.dz.app.main.login.fragment.ForgetTradePwdFragment;
import com.dz.app.main.login.fragment.LoginHistoryFragment;
import com.dz.app.main.login.fragment.MessageSettingFragment;
import com.dz.app.main.login.fragment.ModifyTradePwdFragment;
import com.dz.app.main.login.fragment.QuotationSettingFragment;
import com.dz.app.main.login.fragment.QuoteOptionalTitleSettingFragment;
import com.dz.app.main.login.fragment.ResetPwdInputFragment;
import com.dz.app.main.login.fragment.SecurityMobileFragment;
import com.dz.app.main.login.fragment.SetPwdFragment;
import com.dz.app.main.login.fragment.TradeVerifySettingFragment;
import com.dz.app.main.market.chart.fragment.QuoteChartSettingFragment;
import com.dz.app.main.market.fragment.BaseStockRecyclerFragment;
import com.dz.app.main.market.fragment.BrokerAnalysisFragment;
import com.dz.app.main.market.fragment.ETFStockQuoteFragment;
import com.dz.app.main.market.fragment.IndustryBlockFragment;
import com.dz.app.main.market.fragment.IndustryBlockFragmentV2;
import com.dz.app.main.market.fragment.MarketFragment;
import com.dz.app.main.market.fragment.NewETFStockQuoteFragment;
import com.dz.app.main.market.fragment.NewHSHKStockFragment;
import com.dz.app.main.market.fragment.NewInfoFragment;
import com.dz.app.main.market.fragment.NewUSETFStockQuoteFragment;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;
import com.velvono.quote.BrokerViewModel;
import com.velvono.quote.MarketQuotationViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards an observed value to the callback picked by {@code selector}; {@code target} is that callback's owner.
 */
public final class ResultFunctionDispatcher implements Function1 {
    /**
     * Values 0 to 28 select named cases; any other value, including negatives, falls to the
     * NewUSETFStockQuoteFragment default.
     */
    public final int selector;
    /**
     * Owner of the callback; its runtime class must match the class that the selector's case casts
     * to.
     */
    public final Object target;

    public ResultFunctionDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.selector) {
            // The Result is unpacked here, so the activity receives only its code and message
            // fields.
            case 0:
                ((UnregisterAccountActivity) this.target).checkBindingSecurityAccount(((Result) param).code, ((Result) param).message);
                return Unit.INSTANCE;
            case 1:
                ((UnregisterCheckPasswordActivity) this.target).onUnregisterJsFunctionResult((Result) param);
                return Unit.INSTANCE;
            case 2:
                ((AbstractVerifyCodeFragment) this.target).checkSubmitButtonState();
                return Unit.INSTANCE;
            case 3:
                ((AutoLoginSettingFragment) this.target).observeLoginSetting((Result) param);
                return Unit.INSTANCE;
            case 4:
                ((BindAccountVerifyCodeFragment) this.target).updateMobileInfo((String) param, true);
                return Unit.INSTANCE;
            case 5:
                // Cases 5 and 15 call a method on the fragment class's Companion and pass the
                // fragment in explicitly instead of calling it on the instance.
                BindPhoneFragment.Companion.onLoginEvent((BindPhoneFragment) this.target, (DzEvent) param);
                return Unit.INSTANCE;
            case 6:
                ((BindSecurityMobileFragment) this.target).onBindSecurityMobileResult((Result) param);
                return Unit.INSTANCE;
            case 7:
                ((FirstLaunchFragment) this.target).onLoginEvent((DzEvent) param);
                return Unit.INSTANCE;
            case 8:
                ((ForgetPwdFlowFragment) this.target).onVerifyCodeResult((Result) param);
                return Unit.INSTANCE;
            case 9:
                ((ForgetTradePwdFragment) this.target).onVerifyCodeResult((ForgetTradePwdFragment.ForgetTradePwdResult) param);
                return Unit.INSTANCE;
            case 10:
                ((LoginHistoryFragment) this.target).setupList((List) param);
                return Unit.INSTANCE;
            case 11:
                ((MessageSettingFragment) this.target).handleMessageSetting((Result) param);
                return Unit.INSTANCE;
            case 12:
                ((ModifyTradePwdFragment) this.target).onTradeResult((Result) param);
                return Unit.INSTANCE;
            case 13:
                ((QuotationSettingFragment) this.target).onQuotationSettingResult((Result) param);
                return Unit.INSTANCE;
            case 14:
                ((QuoteOptionalTitleSettingFragment) this.target).onRightTextEnableChanged((Boolean) param);
                return Unit.INSTANCE;
            case 15:
                ResetPwdInputFragment.Companion.onProfileChanged((ResetPwdInputFragment) this.target, (InputProfile) param);
                return Unit.INSTANCE;
            case 16:
                ((SecurityMobileFragment) this.target).showMaskedMobile((String) param);
                return Unit.INSTANCE;
            case 17:
                ((SetPwdFragment) this.target).onSubmitResetResult((Result) param);
                return Unit.INSTANCE;
            case 18:
                ((TradeVerifySettingFragment) this.target).onVerifyTypeApplied((Integer) param);
                return Unit.INSTANCE;
            case 19:
                ((QuoteChartSettingFragment) this.target).handleUpdateResult((Result) param);
                return Unit.INSTANCE;
            case 20:
                ((BaseStockRecyclerFragment) this.target).onRankingItemResult((MarketQuotationViewModel.RankingItemResultAns) param);
                return Unit.INSTANCE;
            case 21:
                ((BrokerAnalysisFragment) this.target).onBrokerLineResult((BrokerViewModel.BrokerLineResultAns) param);
                return Unit.INSTANCE;
            case 22:
                ((ETFStockQuoteFragment) this.target).onEtfListResult((MarketQuotationViewModel.ETFListResultAns) param);
                return Unit.INSTANCE;
            case 23:
                ((IndustryBlockFragment) this.target).updateImpl(((MarketQuotationViewModel.BlockRankingResultAns) param).getList());
                return Unit.INSTANCE;
            case 24:
                ((IndustryBlockFragmentV2) this.target).updateImpl(((MarketQuotationViewModel.BlockRankingResultAns) param).getList());
                return Unit.INSTANCE;
            case 25:
                // Unlike the other cases, this passes the callback's own return value back to the
                // caller instead of Unit.
                return ((MarketFragment) this.target).handleThemeSelected((String) param);
            case 26:
                ((NewETFStockQuoteFragment) this.target).onEtfListResult((MarketQuotationViewModel.ETFListResultAns) param);
                return Unit.INSTANCE;
            case 27:
                ((NewHSHKStockFragment) this.target).onIndexChanged((Integer) param);
                return Unit.INSTANCE;
            case 28:
                ((NewInfoFragment) this.target).onIndexChanged((Integer) param);
                return Unit.INSTANCE;
            default:
                ((NewUSETFStockQuoteFragment) this.target).onSymbolRankingResult((MarketQuotationViewModel.SymbolRankingResultAns) param);
                return Unit.INSTANCE;
        }
    }
}
