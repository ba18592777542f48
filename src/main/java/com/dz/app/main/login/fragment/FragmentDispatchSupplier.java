package com.dz.app.main.login.fragment;

import com.dz.app.main.market.chart.fragment.QuoteChartSettingFragment;
import com.dz.app.main.market.fragment.BaseStockRecyclerFragment;
import com.dz.app.main.market.fragment.BrokerAnalysisFragment;
import com.dz.app.main.market.fragment.ETFStockQuoteFragment;
import com.dz.app.main.market.fragment.IndexCardFragment;
import com.dz.app.main.market.fragment.IndustryBlockFragment;
import com.dz.app.main.market.fragment.IndustryBlockFragmentV2;
import com.dz.app.main.market.fragment.IpoSummaryFragment;
import com.dz.app.main.market.fragment.NewETFStockQuoteFragment;
import com.dz.app.main.market.fragment.NewHKQuotationFragment;
import com.dz.app.main.market.fragment.NewHSHKStockFragment;
import com.dz.app.main.market.fragment.NewInfoFragment;
import com.dz.app.main.market.fragment.NewUSQuotationFragment;
import com.dz.app.main.market.fragment.USETFBlockFragment;
import com.dz.app.main.market.fragment.page.TradeSummaryFragment;
import com.dz.app.main.market.hkstock.hkoption.LandscapeOptionActivity;
import com.dz.app.main.market.hkstock.warrant.ChildWarrantCBBCFragment;
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCSubFragment;
import com.dz.app.main.optional.widget.OptionalGroupDropdownPopupWindow;
import com.dz.app.main.search.GlobalHistorySearchFragment;
import com.dz.app.main.search.GlobalResultSearchFragment;
import com.dz.app.main.trade.guide.TradeCostPriceGuideHelper;
import com.dz.app.main.trade.hold.fragment.AllHoldListFragment;
import com.velvono.widget.BrokerBarView;

import kotlin.jvm.functions.Function0;

/**
 * Shared supplier; {@code mode} selects the target's type and the value it creates.
 */
public final class FragmentDispatchSupplier implements Function0 {
    /**
     * This is the only link between a number and its target type. Every construction site must
     * pass the number whose cast matches its target object.
     */
    public final int mode;
    /**
     * Held as Object because the targets include fragments, an activity, a popup window, a view
     * and a helper, which share no common type here.
     */
    public final Object target;

    public FragmentDispatchSupplier(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // The cast happens only when invoke runs, so a mismatched target fails with
        // ClassCastException on first use, not when the supplier is built. Inserting or reordering
        // cases shifts which target each existing number reaches.
        switch (this.mode) {
            case 0: return SecurityMobileFragment.obtainSecurityViewModel((SecurityMobileFragment) this.target);
            case 1: return SetPwdFragment.obtainSetPwdViewModel((SetPwdFragment) this.target);
            case 2: return SplashFragment.createSplashViewModel((SplashFragment) this.target);
            case 3: return ((ThirdPartyBindStatusFragment) this.target).createTpbViewModel();
            case 4: return ThirdPartyUnbindFragment.createTpbViewModel((ThirdPartyUnbindFragment) this.target);
            case 5: return Trade2FAFlowFragment.createTrade2FAViewModel((Trade2FAFlowFragment) this.target);
            case 6: return TradeVerifySettingFragment.viewModelOf((TradeVerifySettingFragment) this.target);
            case 7: return QuoteChartSettingFragment.createSettingViewModel((QuoteChartSettingFragment) this.target);
            case 8: return BaseStockRecyclerFragment.createMPresenter((BaseStockRecyclerFragment) this.target);
            // This case takes a BrokerBarView, not a fragment, and calls into a nested adapter
            // class.
            case 9: return BrokerAnalysisFragment.BrokerAnalysisAdapter.showBarText((BrokerBarView) this.target);
            case 10: return ETFStockQuoteFragment.createQuotationViewModel((ETFStockQuoteFragment) this.target);
            case 11: return IndexCardFragment.createIndexCardViewModel((IndexCardFragment) this.target);
            case 12: return IndustryBlockFragment.createViewModel((IndustryBlockFragment) this.target);
            case 13: return IndustryBlockFragmentV2.createViewModel((IndustryBlockFragmentV2) this.target);
            case 14: return IpoSummaryFragment.createIpoViewModel((IpoSummaryFragment) this.target);
            case 15: return NewETFStockQuoteFragment.createQuotationViewModel((NewETFStockQuoteFragment) this.target);
            case 16: return NewHKQuotationFragment.createMarketViewModel((NewHKQuotationFragment) this.target);
            case 17: return NewHSHKStockFragment.marketViewModelOf((NewHSHKStockFragment) this.target);
            case 18: return NewInfoFragment.fetchUserViewModel((NewInfoFragment) this.target);
            case 19: return NewUSQuotationFragment.resolveMarketViewModel((NewUSQuotationFragment) this.target);
            case 20: return USETFBlockFragment.createMarketQuotationViewModel((USETFBlockFragment) this.target);
            case 21: return TradeSummaryFragment.createStockDetailViewModel((TradeSummaryFragment) this.target);
            // The target here is an activity.
            case 22: return LandscapeOptionActivity.createQuoteViewModel((LandscapeOptionActivity) this.target);
            // Returns a push helper rather than a view model.
            case 23: return ChildWarrantCBBCFragment.providePushHelper((ChildWarrantCBBCFragment) this.target);
            case 24: return WarrantCBBCSubFragment.obtainViewModel((WarrantCBBCSubFragment) this.target);
            case 25: return OptionalGroupDropdownPopupWindow.buildPopupWindow((OptionalGroupDropdownPopupWindow) this.target);
            case 26: return GlobalHistorySearchFragment.obtainSearchViewModel((GlobalHistorySearchFragment) this.target);
            case 27: return GlobalResultSearchFragment.resolveSearchViewModel((GlobalResultSearchFragment) this.target);
            // The target here is a helper object, not a fragment.
            case 28: return TradeCostPriceGuideHelper.resolveScreenTierFor((TradeCostPriceGuideHelper) this.target);
            // Every number from 29 up, and every negative number, lands here and is cast to
            // AllHoldListFragment.
            default: return AllHoldListFragment.obtainViewModel((AllHoldListFragment) this.target);
        }
    }
}
