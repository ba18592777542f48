/*
 * Fetches market info before the one-day quote loads. When data comes back, a trade time request
 * is made for the first entry, and its result goes to a PresenterCallback. An empty reply or an
 * error calls fetchOneDayQuotationBefore again with one fewer attempt. With no attempts left, it
 * goes straight to fetchOneDayQuotation.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity2.MarketInfo;

import java.util.List;

class OneDayMarketInfoUpdatable implements IUpdatable<MarketInfo> {
    final NewQuotationPresenter presenter;
    final int retryCount;
    final StockBigChartManager manager;

    public OneDayMarketInfoUpdatable(final StockBigChartManager manager, NewQuotationPresenter presenter, int retryCount) {
        this.manager = manager;
        this.presenter = presenter;
        this.retryCount = retryCount;
    }
    
    @Override
    public void onUpdateDataList(final List<MarketInfo> list, final int code, final String msg) {
        // Only the first market info is used to ask for trade times.
        this.manager.requestTradeTime(this.presenter, list.get(0), 1, new PresenterCallback(this, presenter, 0));
    }
    
    @Override
    public void onUpdateEmptyList(final String msg) {
        // Retry while attempts remain, otherwise continue without market info
        if (this.retryCount > 0) {
            // Each failure passes one fewer attempt on. An instance built with 2 asks again with
            // 1, and one built with 0 loads the quote instead.
            this.manager.fetchOneDayQuotationBefore(this.presenter, this.retryCount - 1);
            return;
        }
        this.manager.fetchOneDayQuotation(this.presenter, 1);
    }
    
    @Override
    public void onUpdateError(final int code, final String msg) {
        // An error is treated like an empty reply, so both draw on the same retry budget.
        this.onUpdateEmptyList(msg);
    }

    public static void runUpdateDataList(OneDayMarketInfoUpdatable updatable, NewQuotationPresenter presenter, int code, String msg) {
        updatable.updateDataListLambda(presenter, code, msg);
    }

    /**
     * This is the same call as the fallback when no attempts remain: fetchOneDayQuotation with 1.
     */
    private void updateDataListLambda(NewQuotationPresenter presenter, int code, String msg) {
        this.manager.fetchOneDayQuotation(presenter, 1);
    }
}
