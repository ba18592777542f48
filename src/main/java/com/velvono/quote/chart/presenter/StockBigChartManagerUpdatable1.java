package com.velvono.quote.chart.presenter;

import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity2.MarketInfo;

import java.util.List;

/**
 * Listener for one market-info request. The remaining retry budget is stored here, and each retry
 * passes one fewer attempt back to fetchOneDayUSTrend.
 */
class StockBigChartManagerUpdatable1 implements IUpdatable<MarketInfo> {
    final String val$range;
    final String val$wsUrl;
    final NewQuotationPresenter val$newPresenter;
    final int val$retryCount;
    final StockBigChartManager this$0;

    public StockBigChartManagerUpdatable1(final StockBigChartManager this$0, NewQuotationPresenter val$newPresenter, String val$wsUrl, String val$range, int val$retryCount) {
        this.this$0 = this$0;
        this.val$newPresenter = val$newPresenter;
        this.val$wsUrl = val$wsUrl;
        this.val$range = val$range;
        this.val$retryCount = val$retryCount;
    }
    
    @Override
    public void onUpdateDataList(final List<MarketInfo> list, final int n, final String s) {
        // Only element 0 of the list is applied. The DataUpdateCallback with selector 0 later
        // calls runUpdateDataList on this object.
        this.this$0.requestTradeTime(this.val$newPresenter, list.get(0), 1, new DataUpdateCallback(val$wsUrl, val$range, 0, this));
    }
    
    @Override
    public void onUpdateEmptyList(final String s) {
        // Retry while attempts remain, otherwise continue without market info
        if (this.val$retryCount > 0) {
            // The count drops by one on every retry, so a starting count of 2 allows at most two
            // retries before continuing.
            this.this$0.fetchOneDayUSTrend(this.val$wsUrl, this.val$range, this.val$retryCount - 1);
            return;
        }
        this.this$0.fetchOneDayUSTrendInThread(this.val$wsUrl, this.val$range, 1);
    }
    
    @Override
    public void onUpdateError(final int n, final String s) {
        // Errors take the empty-list path and use the same retry budget.
        this.onUpdateEmptyList(s);
    }

    /**
     * Static entry for DataUpdateCallback selector 0. The int and String results are ignored and
     * the flow simply continues.
     */
    public static void runUpdateDataList(StockBigChartManagerUpdatable1 targetThis, String val$wsUrl, String val$range, int i, String s1) {
        targetThis.updateDataListLambda(val$wsUrl, val$range, i, s1);
    }

    private void updateDataListLambda(String val$wsUrl, String val$range, int i, String s1) {
        this.this$0.fetchOneDayUSTrendInThread(val$wsUrl, val$range, 1);
    }
}
