/*
 * Drives the market info step before a one-day US trend load. When data comes back, a trade time
 * request is made for the first entry. Its result goes to a DataUpdateCallback that carries the
 * same address and range. Empty replies and errors go back to fetchOneDayUSTrend, or to
 * fetchOneDayUSTrendInThread once no attempt remains.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity2.MarketInfo;

import java.util.List;

/**
 * Listener for one market-info request. The remaining retry budget is stored here, and each retry
 * passes one fewer attempt back to fetchOneDayUSTrend.
 */
class USTrendMarketInfoUpdatable implements IUpdatable<MarketInfo> {
    /**
     * wsUrl and range are stored so that retries and the fallback load ask for the same address
     * and range.
     */
    final String range;
    final String wsUrl;
    final NewQuotationPresenter newPresenter;
    final int retryCount;
    final StockBigChartManager manager;

    public USTrendMarketInfoUpdatable(final StockBigChartManager manager, NewQuotationPresenter newPresenter, String wsUrl, String range, int retryCount) {
        this.manager = manager;
        this.newPresenter = newPresenter;
        this.wsUrl = wsUrl;
        this.range = range;
        this.retryCount = retryCount;
    }
    
    @Override
    public void onUpdateDataList(final List<MarketInfo> list, final int code, final String msg) {
        this.manager.requestTradeTime(this.newPresenter, list.get(0), 1, new DataUpdateCallback(wsUrl, range, 0, this));
    }
    
    @Override
    public void onUpdateEmptyList(final String msg) {
        // Retry while attempts remain, otherwise continue without market info
        if (this.retryCount > 0) {
            // An instance built with 2 asks again with 1, while one built with 0 loads the trend
            // directly on the next failure.
            this.manager.fetchOneDayUSTrend(this.wsUrl, this.range, this.retryCount - 1);
            return;
        }
        this.manager.fetchOneDayUSTrendInThread(this.wsUrl, this.range, 1);
    }
    
    @Override
    public void onUpdateError(final int code, final String msg) {
        // Errors share the empty reply's path and retry budget.
        this.onUpdateEmptyList(msg);
    }

    public static void runUpdateDataList(USTrendMarketInfoUpdatable updatable, String wsUrl, String range, int code, String msg) {
        updatable.updateDataListLambda(wsUrl, range, code, msg);
    }

    /**
     * This makes the same load as the fallback when no attempts remain, but with the wsUrl and
     * range passed in rather than the stored ones.
     */
    private void updateDataListLambda(String wsUrl, String range, int code, String msg) {
        this.manager.fetchOneDayUSTrendInThread(wsUrl, range, 1);
    }
}
