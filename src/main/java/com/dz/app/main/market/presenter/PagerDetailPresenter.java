/*
 * Serves a pager detail view with market rise/fall counts, index quotations and symbol quotations.
 * Each is fetched through a NewQuotationPresenter and pushed to the view held since construction.
 * The two up/down requests create a new presenter per call, while the index and symbol requests
 * share one presenter created with the instance. When the view is null, replies are dropped.
 * Errors produce no view update, and for the up/down requests an empty reply is replaced by a
 * zero-count placeholder so the view is still refreshed.
 */
package com.dz.app.main.market.presenter;

import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.IUpdatable;
import com.velvono.quote.Fields;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewUpDownEven;

import java.util.ArrayList;
import java.util.List;

public class PagerDetailPresenter implements QuotationContract.IPagerDetailPresenter {

    /**
     * Uses the quote URL read at construction, unlike the up/down requests, which read it again on
     * every call.
     */
    private final NewQuotationPresenter presenter =
            new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());

    private final QuotationContract.IPagerDetailView mPagerDetailView;

    public PagerDetailPresenter(QuotationContract.IPagerDetailView view) {
        mPagerDetailView = view;
    }

    @Override
    public void requestBlockUpDown(int symbolMarket, String blockCode) {
        String quoteUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter upDownPresenter = new NewQuotationPresenter(quoteUrl);
        // The symbol's key is used as the request tag, and the market id and block code identify
        // which block's counts are asked for.
        final ViewSimpleStock symbol = ViewSimpleStock.Companion.create(symbolMarket, blockCode);

        upDownPresenter.requestUpDownEven(symbol.getKey(), symbol, new IUpdatable<ViewUpDownEven>() {
            @Override
            public void onUpdateDataList(List<ViewUpDownEven> viewUpDownEvens, int code, String msg) {
                if (mPagerDetailView != null) {
                    // Only the first element of the reply is shown.
                    mPagerDetailView.updateMarketUpDown(viewUpDownEvens.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {
                // Placeholder with zero counts. symbolMarket fills both of the first two fields,
                // unlike requestMarketUpDown, which puts -1 in the second.
                ViewUpDownEven upDownEven = ViewUpDownEven.Companion.create(
                        symbolMarket,
                        symbolMarket,
                        0,
                        0,
                        0);
                if (mPagerDetailView != null) {
                    mPagerDetailView.updateMarketUpDown(upDownEven);
                }
            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        }, 1);
    }

    @Override
    public void requestIndexQuotation(SimpleStock symbol) {
        List<SimpleStock> symbols = new ArrayList<>(1);
        symbols.add(symbol);
        // Only index or block markets are requested; any other symbol returns before a listener is
        // built.
        boolean indexMkt = Stocks.isIndex(symbol.marketId);
        boolean blockMkt = Stocks.isBlockMarket(symbol.marketId);
        if (!indexMkt && !blockMkt) {
            return;
        }
        IUpdatable<ViewQuotation> listener = new IUpdatable<ViewQuotation>() {
            @Override
            public void onUpdateDataList(List<ViewQuotation> viewQuotations, int code, String msg) {
                if (mPagerDetailView != null) {
                    // A null list is skipped; otherwise the first quotation goes to the view.
                    if (viewQuotations != null) {
                        mPagerDetailView.updateIndexQuotation(viewQuotations.get(0));
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {

            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        };
        // Tagged with this presenter's hash code and limited to the index snapshot field set.
        presenter.requestSymbolDetailByIndexService(String.valueOf(hashCode()),
                symbols,
                Fields.INSTANCE.getINDEX_SNAPSHOT(),
                listener,
                1);
    }

    @Override
    public void requestMarketUpDown(int market, String quoteServiceUrl) {
        String quoteUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter upDownPresenter = new NewQuotationPresenter(quoteUrl);
        // The string parameter is passed as the code of the ViewSimpleStock, together with the
        // market id.
        final ViewSimpleStock symbol = ViewSimpleStock.Companion.create(market, quoteServiceUrl);

        upDownPresenter.requestUpDownEven(symbol.getKey(), symbol, new IUpdatable<ViewUpDownEven>() {
            @Override
            public void onUpdateDataList(List<ViewUpDownEven> viewUpDownEvens, int code, String msg) {
                if (mPagerDetailView != null) {
                    mPagerDetailView.updateMarketUpDown(viewUpDownEvens.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {
                ViewUpDownEven upDownEven = ViewUpDownEven.Companion.create(
                        market,
                        -1,
                        0,
                        0,
                        0);
                if (mPagerDetailView != null) {
                    mPagerDetailView.updateMarketUpDown(upDownEven);
                }
            }

            @Override
            public void onUpdateError(int errCode, String s) {
            }
        }, 1);
    }

    @Override
    public void requestSymbolQuotation(SimpleStock symbol, boolean highlight) {
        List<SimpleStock> symbol1 = new ArrayList<SimpleStock>(1);
        symbol1.add(symbol);

        IUpdatable<ViewQuotation> listener = new IUpdatable<ViewQuotation>() {
            @Override
            public void onUpdateDataList(List<ViewQuotation> viewQuotations, int code, String msg) {
                if (mPagerDetailView != null) {
                    mPagerDetailView.updateSymbolQuotation(viewQuotations);
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {

            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        };
        // Uses the fixed tag "1111" and passes the highlight flag through. On data, the whole list
        // is given to the view, not just its first element.
        presenter.requestSymbolDetailNew("1111",
                symbol1,
                highlight,
                listener);
    }
    /**
     * Static accessor for the view given to the constructor.
     */
    public static QuotationContract.IPagerDetailView getDetailView(PagerDetailPresenter instance) {
        return instance.mPagerDetailView;
    }

}
