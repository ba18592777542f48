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

import kotlin.jvm.functions.Function1;

/**
 * Forwards an observed value to the callback picked by {@code selector}; {@code target} is that callback's owner.
 */
public final class ResultFunctionDispatcher implements Function1 {
    public final int selector;
    /**
     * Its type is fixed by selector. A mismatch is only caught by the cast inside invoke, when the
     * first value arrives.
     */
    public final Object target;

    public ResultFunctionDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Returns whatever the chosen handler returns, so the caller of this Function1 receives that
     * handler's result unchanged.
     */
    @Override
    public final Object invoke(Object param) {
        // Cases 0 to 28 are fixed. Any other selector, including negatives, goes to the default
        // handler. The param type also varies by case: mostly Result, but Integer for 2, 18, 27
        // and 28, String for 4, 16 and 25, DzEvent for 5 and 7, Boolean for 14, and List for 10. A
        // null param passes every cast and reaches the handler as null.
        switch (this.selector) {
            case 0:
                return UnregisterAccountActivity.onBindJsFunctionResult((UnregisterAccountActivity) this.target, (Result) param);
            case 1:
                return UnregisterCheckPasswordActivity.onUnregisterJsFunctionResult((UnregisterCheckPasswordActivity) this.target, (Result) param);
            case 2:
                return AbstractVerifyCodeFragment.onDelayTick((AbstractVerifyCodeFragment) this.target, (Integer) param);
            case 3:
                return AutoLoginSettingFragment.onQuickLoginSettingResult((AutoLoginSettingFragment) this.target, (Result) param);
            case 4:
                return BindAccountVerifyCodeFragment.onInitMobile((BindAccountVerifyCodeFragment) this.target, (String) param);
            case 5:
                return BindPhoneFragment.onBindPhoneEvent((BindPhoneFragment) this.target, (DzEvent) param);
            case 6:
                return BindSecurityMobileFragment.onBindSecurityMobileResult((BindSecurityMobileFragment) this.target, (Result) param);
            case 7:
                return FirstLaunchFragment.onFirstLaunchEvent((FirstLaunchFragment) this.target, (DzEvent) param);
            case 8:
                return ForgetPwdFlowFragment.onVerifyCodeResult((ForgetPwdFlowFragment) this.target, (Result) param);
            case 9:
                // Unlike the other verify-code cases, 8 and 12, this one expects the fragment's
                // own result type rather than Result. Reusing the Result source here throws
                // ClassCastException.
                return ForgetTradePwdFragment.onVerifyCodeResult((ForgetTradePwdFragment) this.target, (ForgetTradePwdFragment.ForgetTradePwdResult) param);
            case 10:
                // Raw List cast: element types are not checked here, so a wrong element type only
                // surfaces when the handler reads an element.
                return LoginHistoryFragment.onAllHistoryLoaded((LoginHistoryFragment) this.target, (List) param);
            case 11:
                return MessageSettingFragment.onMessageSettingResult((MessageSettingFragment) this.target, (Result) param);
            case 12:
                return ModifyTradePwdFragment.onVerifyCodeResult((ModifyTradePwdFragment) this.target, (Result) param);
            case 13:
                return QuotationSettingFragment.onQuotationSettingResult((QuotationSettingFragment) this.target, (Result) param);
            case 14:
                return QuoteOptionalTitleSettingFragment.onRightTextChanged((QuoteOptionalTitleSettingFragment) this.target, (Boolean) param);
            case 15:
                return ResetPwdInputFragment.onInputProfileChanged((ResetPwdInputFragment) this.target, (InputProfile) param);
            case 16:
                return SecurityMobileFragment.onMobileChanged((SecurityMobileFragment) this.target, (String) param);
            case 17:
                return SetPwdFragment.onVerifyResult((SetPwdFragment) this.target, (Result) param);
            case 18:
                return TradeVerifySettingFragment.onVerifyTypeApplied((TradeVerifySettingFragment) this.target, (Integer) param);
            case 19:
                return QuoteChartSettingFragment.onBindFunctionResult((QuoteChartSettingFragment) this.target, (Result) param);
            case 20:
                // Each market case expects its own answer type from the view model, so a source
                // wired to the wrong selector fails at this cast.
                return BaseStockRecyclerFragment.onRankingItemResult((BaseStockRecyclerFragment) this.target, (MarketQuotationViewModel.RankingItemResultAns) param);
            case 21:
                return BrokerAnalysisFragment.onBrokerLineResult((BrokerAnalysisFragment) this.target, (BrokerViewModel.BrokerLineResultAns) param);
            case 22:
                return ETFStockQuoteFragment.onEtfListResult((ETFStockQuoteFragment) this.target, (MarketQuotationViewModel.ETFListResultAns) param);
            case 23:
                // Cases 23 and 24 take the same answer type. Swapping their selectors type-checks
                // and silently updates the other fragment.
                return IndustryBlockFragment.onBlockRankingResult((IndustryBlockFragment) this.target, (MarketQuotationViewModel.BlockRankingResultAns) param);
            case 24:
                return IndustryBlockFragmentV2.onBlockRankingResult((IndustryBlockFragmentV2) this.target, (MarketQuotationViewModel.BlockRankingResultAns) param);
            case 25:
                return MarketFragment.onMarketMessage((MarketFragment) this.target, (String) param);
            case 26:
                return NewETFStockQuoteFragment.onEtfListResult((NewETFStockQuoteFragment) this.target, (MarketQuotationViewModel.ETFListResultAns) param);
            case 27:
                return NewHSHKStockFragment.onIndexChanged((NewHSHKStockFragment) this.target, (Integer) param);
            case 28:
                return NewInfoFragment.onIndexChanged((NewInfoFragment) this.target, (Integer) param);
            // Also reached by any selector outside 0 to 28, not only 29.
            default:
                return NewUSETFStockQuoteFragment.onSymbolRankingResult((NewUSETFStockQuoteFragment) this.target, (MarketQuotationViewModel.SymbolRankingResultAns) param);
        }
    }
}
