/*
 * Packs thirty lazy factories from login, market, search and trade screens into one Kotlin
 * Function0. The caller pairs a target object with a mode, and invoke casts the target to the type
 * that mode expects and returns what its method produces, usually a view model. The pairing is not
 * checked when the supplier is built, so a target of the wrong type fails only at invoke with
 * ClassCastException.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

/**
 * Shared supplier; {@code mode} selects the target's type and the value it creates.
 */
public final class FragmentDispatchSupplier implements Function0 {
    public final int mode;
    /**
     * Held as Object because its real type depends on mode; it must match the cast in the matching
     * branch of invoke.
     */
    public final Object target;

    /**
     * Nothing is validated here. Mode values of 29 and above, and negative ones, all reach the
     * default branch and so need an AllHoldListFragment target.
     */
    public FragmentDispatchSupplier(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 6 serve login-package fragments, and 7 to 24 serve market screens except mode
        // 9. Mode 25 serves the optional group popup, 26 and 27 search, 28 a trade guide helper,
        // and the default the hold list; each returns the called method's result directly.
        switch (this.mode) {
            case 0: return ((SecurityMobileFragment) this.target).obtainSecurityViewModel();
            case 1: return ((SetPwdFragment) this.target).obtainSetPwdViewModel();
            case 2: return ((SplashFragment) this.target).createSplashViewModel();
            case 3: return ((ThirdPartyBindStatusFragment) this.target).createTpbViewModel();
            case 4: return ((ThirdPartyUnbindFragment) this.target).createTpbViewModel();
            case 5: return ((Trade2FAFlowFragment) this.target).createTrade2FAViewModel();
            case 6: return ((TradeVerifySettingFragment) this.target).viewModelOf();
            case 7: return ((QuoteChartSettingFragment) this.target).createSettingViewModel();
            // Mode 8 returns a presenter rather than a view model.
            case 8: return ((BaseStockRecyclerFragment) this.target).createMPresenter();
            // This case takes a BrokerBarView, not a fragment: the adapter's bar-width callback,
            // which shows the bar text.
            case 9:
                ((BrokerBarView) this.target).setBarTextVisibility(View.VISIBLE);
                // Unlike the other branches this one returns Unit, so a caller expecting a created
                // object gets Unit here.
                return Unit.INSTANCE;
            case 10: return ((ETFStockQuoteFragment) this.target).createQuotationViewModel();
            case 11: return ((IndexCardFragment) this.target).createIndexCardViewModel();
            case 12: return ((IndustryBlockFragment) this.target).createViewModel();
            case 13: return ((IndustryBlockFragmentV2) this.target).createViewModel();
            case 14: return ((IpoSummaryFragment) this.target).createIpoViewModel();
            case 15: return ((NewETFStockQuoteFragment) this.target).createQuotationViewModel();
            case 16: return ((NewHKQuotationFragment) this.target).createMarketViewModel();
            case 17: return ((NewHSHKStockFragment) this.target).marketViewModelOf();
            case 18: return ((NewInfoFragment) this.target).fetchUserViewModel();
            case 19: return ((NewUSQuotationFragment) this.target).resolveMarketViewModel();
            case 20: return ((USETFBlockFragment) this.target).createMarketQuotationViewModel();
            case 21: return ((TradeSummaryFragment) this.target).createStockDetailViewModel();
            case 22: return ((LandscapeOptionActivity) this.target).createQuoteViewModel();
            // Mode 23 goes through a static companion factory, passing the fragment as an argument
            // instead of calling a method on it.
            case 23: return ChildWarrantCBBCFragment.Companion.createPushHelper((ChildWarrantCBBCFragment) this.target);
            case 24: return ((WarrantCBBCSubFragment) this.target).obtainViewModel();
            case 25: return ((OptionalGroupDropdownPopupWindow) this.target).buildPopupWindow();
            case 26: return ((GlobalHistorySearchFragment) this.target).obtainSearchViewModel();
            case 27: return ((GlobalResultSearchFragment) this.target).resolveSearchViewModel();
            // Mode 28 returns the result of resolveScreenTierFor rather than a view model.
            case 28: return ((TradeCostPriceGuideHelper) this.target).resolveScreenTierFor();
            default: return ((AllHoldListFragment) this.target).obtainViewModel();
        }
    }
}
