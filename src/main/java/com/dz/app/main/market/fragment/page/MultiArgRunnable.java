/*
 * Packs a deferred call that needs a receiver and one argument into a Runnable: the two Object
 * slots hold them, and the index fixed at construction selects which of thirty calls to make
 * across market, option, warrant, watchlist, search, trade, user and PDF screens. Both slots are
 * cast only inside run, so a creator that pairs an index with the wrong types gets a
 * ClassCastException when the runnable executes, not when it is built. For most indices first is
 * the receiver, but several cases read the receiver from second, and some calls go through static
 * helpers that take the receiver as a parameter.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;

import com.dz.app.base.SimpleStock;
import com.dz.app.entity.CasStock;
import com.dz.app.entity.StockFinanceDetail;
import com.dz.app.main.market.hkstock.adrah.AHStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKStockListFragment;
import com.dz.app.main.market.hkstock.hkoption.LandscapeOptionActivity;
import com.dz.app.main.market.hkstock.hkoption.OptionFragment;
import com.dz.app.main.market.hkstock.warrant.ChildWarrantCBBCFragment;
import com.dz.app.main.market.hkstock.warrant.WarrantStockQuoteFragment;
import com.dz.app.main.market.presenter.IndexStocksPresenter;
import com.dz.app.main.market.presenter.TeletextPresenter;
import com.dz.app.main.market.widget.CommonDetailTitleHandler;
import com.dz.app.main.optional.fragment.OptionalFragment;
import com.dz.app.main.optional.fragment.OptionalListFragment;
import com.dz.app.main.search.GlobalHistorySearchAdapter;
import com.dz.app.main.search.SearchViewModel;
import com.dz.app.main.trade.view.ScrollItemLayout;
import com.dz.app.main.trade.view.help.EventManager;
import com.dz.app.main.user.fragment.UserFragment;
import com.dz.app.main.web.activity.PdfActivity;
import com.velvono.common.IUpdatable;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.OptionViewModel;
import com.velvono.quote.WarrantParameter;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.quote.entity.ViewQueryAhAdr;
import com.velvono.quote.entity.ViewQuotation;

import java.util.ArrayList;
import java.util.List;

public final class MultiArgRunnable implements Runnable {
    public final int index;
    /**
     * Receiver for most cases, but the argument for cases 5, 6, 10, 16, 18 and 24, where the roles
     * swap.
     */
    public final Object first;
    /**
     * Argument for most cases; in the swapped cases it is the receiver, and in case 20 both slots
     * are plain arguments of a static call.
     */
    public final Object second;

    public MultiArgRunnable(Object first, Object second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Index values are not checked: anything outside 0 to 28, negative included, reaches the
        // default PdfActivity branch.
        switch (index) {
            case 0:
                ((AbsHandicapFragment) first).onCasStockUpdated((CasStock) second);
                return;
            case 1:
                ((BSTeletextTabHandler) first).doInitView((Context) second);
                return;
            case 2:
                ((BrokerTeletextTabHandler) first).pushBrokerList((List) second);
                return;
            case 3:
                ((BrokerTeletextTabHandler) first).applyRequestedStock((SimpleStock) second);
                return;
            case 4:
                ((IndexStocksFragment) first).updateDataList((List) second);
                return;
            case 5:
                ((StockAhAdrFragment) second).applyAhAdrQuery((ViewQueryAhAdr) first);
                return;
            case 6:
                ((StockAhAdrFragment) second).updateAdrFromStock((MarketQuotationViewModel.StockResultAns) first,
                        ((MarketQuotationViewModel.StockResultAns) first).getList());
                return;
            case 7:
                ((StockStateFragment) first).updateView((ViewBlock) second);
                return;
            case 8:
                ((StockStateFragment) first).applyFinancingVisibility((StockFinanceDetail) second);
                return;
            case 9:
                ((StockSummaryFragment) first).doUpdatingView((ViewQuotation) second);
                return;
            case 10:
                ((StockUSPrevPostFragment) second).applyQuotationOnMain((ViewQuotation) first);
                return;
            case 11:
                ((TradeEntrustHistoryInStockFragment) first).populateDataRows((List) second);
                return;
            case 12:
                // The fragment is handed to a static helper as an argument rather than called
                // directly; cases 19, 21, 22, 25 and 27 follow the same shape.
                AHStockQuoteFragment.runDataListUpdate((AHStockQuoteFragment) first, (List) second);
                return;
            case 13:
                ((NewHSHKStockListFragment) first).onUpdateEmptyList((String) second);
                return;
            case 14:
                ((LandscapeOptionActivity) first).updateStockInfo((MarketQuotationViewModel.StockResultAns) second);
                return;
            case 15:
                ((OptionFragment) first).applyExpiringDates((OptionViewModel.ExpiringDateResultAns) second);
                return;
            case 16:
                ((OptionFragment) second).applyCallPutCount((OptionViewModel.CallPutCountResultAns) first);
                return;
            case 17:
                ((ChildWarrantCBBCFragment) first).updateListFragmentParameter((WarrantParameter) second);
                return;
            case 18:
                ((ChildWarrantCBBCFragment) second).updateStockAndRegisterPush((MarketQuotationViewModel.IndexItemResultAns) first);
                return;
            case 19:
                WarrantStockQuoteFragment.invokeApplyDataList((WarrantStockQuoteFragment) first, (List) second);
                return;
            case 20:
                // Neither slot is a receiver: the parameter and the updatable are both passed to a
                // static request on WarrantStockQuoteFragment.
                WarrantStockQuoteFragment.requestWarrantSymbols((WarrantParameter) first, (IUpdatable) second);
                return;
            case 21:
                IndexStocksPresenter.runSymbolDetailRequest((IndexStocksPresenter) first, (List) second);
                return;
            case 22:
                TeletextPresenter.runBrokerQueueRequest((TeletextPresenter) first, (SimpleStock) second);
                return;
            case 23:
                ((CommonDetailTitleHandler) first).setTitleText((String) second);
                return;
            case 24:
                // The receiver comes from second and the Integer from first, yet the static helper
                // takes the fragment as its first parameter.
                OptionalFragment.applyStocksUpdate((OptionalFragment) second, (Integer) first);
                return;
            case 25:
                OptionalListFragment.applySortedList((OptionalListFragment) first, (ArrayList) second);
                return;
            case 26:
                // The recommendation grid's adapter shows the reply's stocks.
                ((GlobalHistorySearchAdapter) first).setList(((SearchViewModel.RecommendResultAns) second).getList());
                return;
            case 27:
                ScrollItemLayout.applyEventManager((ScrollItemLayout) first, (EventManager) second);
                return;
            case 28:
                ((UserFragment) first).openTransferIn((String) second);
                return;
            default:
                ((PdfActivity) first).updateErrorView((Throwable) second);
                return;
        }
    }
}
