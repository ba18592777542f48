/*
 * Captures a k-line request (manager, url, stock, parameter and updatable) so that each Callback
 * completion reissues it through StockBigChartManager.requestKlineData.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.Callback;
import com.velvono.common.IUpdatable;
import com.velvono.quote.chart.KParameter;
import com.velvono.quote.entity.ViewSimpleStock;

public final class KParameterCallback implements Callback {
    public final int selector;

    public final StockBigChartManager manager;

    public final String url;

    public final ViewSimpleStock stock;

    public final KParameter parameter;

    public final IUpdatable updatable;

    /**
     * Fields are stored as given, with no null checks; a null manager fails with
     * NullPointerException only when nextStep runs.
     */
    public KParameterCallback(StockBigChartManager manager, String url, ViewSimpleStock stock, KParameter parameter, IUpdatable updatable, int selector) {
        this.selector = selector;
        this.manager = manager;
        this.url = url;
        this.stock = stock;
        this.parameter = parameter;
        this.updatable = updatable;
    }

    @Override
    public final void nextStep(int code, String msg) {
        switch (this.selector) {
            case 0:
                // The same captured arguments are reused on every call, so repeated completions
                // repeat an identical request.
                this.manager.requestKlineData(this.url, this.stock, this.parameter, this.updatable);
                return;
            // Every selector other than 0 does the same; both ignore the code and message.
            default:
                this.manager.requestKlineData(this.url, this.stock, this.parameter, this.updatable);
                return;
        }
    }
}
