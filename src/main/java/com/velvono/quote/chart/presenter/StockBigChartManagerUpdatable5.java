package com.velvono.quote.chart.presenter;

import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity2.MarketInfo;

import java.util.List;

/**
 * Same retry-then-continue flow as the url/range listener, but keyed on a presenter.
 */
class StockBigChartManagerUpdatable5 implements IUpdatable<MarketInfo> {
    final NewQuotationPresenter val$presenter;
    final int val$retryCount;
    final StockBigChartManager this$0;

    public StockBigChartManagerUpdatable5(final StockBigChartManager this$0, NewQuotationPresenter val$presenter, int val$retryCount) {
        this.this$0 = this$0;
        this.val$presenter = val$presenter;
        this.val$retryCount = val$retryCount;
    }
    
    @Override
    public void onUpdateDataList(final List<MarketInfo> list, final int n, final String s) {
        // Only element 0 is applied. PresenterCallback with selector 0 routes its result back into
        // runUpdateDataList here.
        this.this$0.requestTradeTime(this.val$presenter, list.get(0), 1, new PresenterCallback(this, val$presenter, 0));
    }
    
    @Override
    public void onUpdateEmptyList(final String s) {
        // Retry while attempts remain, otherwise continue without market info
        if (this.val$retryCount > 0) {
            // Each retry passes one fewer attempt. A starting count of 0 continues at once without
            // retrying.
            this.this$0.fetchOneDayQuotationBefore(this.val$presenter, this.val$retryCount - 1);
            return;
        }
        this.this$0.fetchOneDayQuotation(this.val$presenter, 1);
    }
    
    @Override
    public void onUpdateError(final int n, final String s) {
        // Errors fall through to the empty-list path and share its retry budget.
        this.onUpdateEmptyList(s);
    }

    /**
     * Static entry for PresenterCallback selector 0. The result code and message are not used.
     */
    public static void runUpdateDataList(StockBigChartManagerUpdatable5 targetThis, NewQuotationPresenter val$presenter, int i, String s1) {
        targetThis.updateDataListLambda(val$presenter, i, s1);
    }

    private void updateDataListLambda(NewQuotationPresenter val$presenter, int i, String s1) {
        this.this$0.fetchOneDayQuotation(val$presenter, 1);
    }
}
