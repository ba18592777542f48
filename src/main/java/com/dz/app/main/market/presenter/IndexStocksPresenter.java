/*
 * Fetches quotations for stocks and index constituents and hands them to the IUpdatable given at
 * construction. Every request builds a fresh NewQuotationPresenter from the quote URL current at
 * that moment. Index constituent lists go straight to that listener. Symbol detail is reached
 * through requestSymbolListBy, which defers to the static relay, and its results are forwarded by
 * a wrapper that skips a null listener.
 */
package com.dz.app.main.market.presenter;

import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.BasePresenter;
import com.velvono.common.IUpdatable;
import com.velvono.quote.Fields;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexStocksPresenter implements BasePresenter {
    /**
     * Ten entries; the top-10 request uses the same number as a literal.
     */
    public static final int COUNT = 10;

    private final IUpdatable<ViewQuotation> mListener;

    public IndexStocksPresenter(IUpdatable<ViewQuotation> listener) {
        mListener = listener;
    }

    /**
     * Static relay to the private request. The list is raw, so its
     * elements must be SimpleStock.
     */
    public static void runSymbolDetailRequest(IndexStocksPresenter presenter, List symbols) {
        presenter.requestSymbolDetail(symbols);
    }

    public static IUpdatable getListener(IndexStocksPresenter presenter) {
        return presenter.mListener;
    }

    /**
     * Tags the request with the hash code of the freshly created NewQuotationPresenter and asks
     * for the full snapshot field set. Each callback is relayed unchanged when mListener is not
     * null.
     */
    private void requestSymbolDetail(List<SimpleStock> symbols) {
        String quoteUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter presenter = new NewQuotationPresenter(quoteUrl);
        presenter.requestSymbolDetailNew(String.valueOf(presenter.hashCode()), symbols, Fields.INSTANCE.getFULL_SNAPSHOTS(), new IUpdatable<ViewQuotation>() {
            @Override
            public void onUpdateDataList(List<ViewQuotation> viewQuotation, int updateType, String tag) {
                if (mListener != null) {
                    mListener.onUpdateDataList(viewQuotation, updateType, tag);
                }
            }

            @Override
            public void onUpdateEmptyList(String tag) {
                if (mListener != null) {
                    mListener.onUpdateEmptyList(tag);
                }
            }

            @Override
            public void onUpdateError(int errCode, String tag) {
                if (mListener != null) {
                    mListener.onUpdateError(errCode, tag);
                }
            }
        });

    }

    /**
     * sortType is turned into a sort field by Stocks.getSortFieldBy before the call. mListener is
     * passed directly, so the caller's listener receives results with no null check here.
     */
    public void requestIndexStocksListFromIndexService(ViewSimpleStock symbol, String tag, int sortType, int start, int count, int rankType) {
        String quoteUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter presenter = new NewQuotationPresenter(quoteUrl);
        presenter.requestIndexStocks(tag, symbol, Stocks.getSortFieldBy(sortType), start, count, rankType, mListener, 1);
    }

    /**
     * Wraps the single symbol in a one-element list for the ranking request and asks for the
     * default snapshot field set.
     */
    public void requestIndexStocksListFromQuotation(SimpleStock symbol, String tag, int pageIndex, int count, int sortType, int historyType) {
        String quoteUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter presenter = new NewQuotationPresenter(quoteUrl);
        List<SimpleStock> symbols = new ArrayList<>(1);
        symbols.add(symbol);
        presenter.requestSymbolRankingListNew(symbols, Fields.INSTANCE.getDEFAULT_SNAPSHOTS(), tag, Stocks.getSortFieldBy(sortType), pageIndex, count, historyType, mListener);
    }

    /**
     * Fixes the window at start 0 with 10 entries.
     */
    public void requestIndexStocksListTop10FromIndexService(SimpleStock symbol, String tag, int historyType, int sortType) {
        requestIndexStocksListFromIndexService(symbol, tag, historyType, 0, 10, sortType);
    }


    /**
     * The list is handed to a background task instead of calling requestSymbolDetail
     * directly.
     */
    public void requestSymbolListBy(List<SimpleStock> symbols) {
        ThreadUtils.requestSync(() -> runSymbolDetailRequest(this, symbols));
    }

}
