/*
 * Casts the TCallback payload to OldIndexData and hands it, with the captured index position and
 * flags, to one StockBigChartManager indicator method.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.TCallback;

/**
 * Routes a TCallback result to a StockBigChartManager indicator handler chosen by selector (0 MACD,
 * 1 and 4 RSI, 2 and 3 KDJ). The addIndex, first and emptyData values pass through unchanged.
 */
public final class OldIndexDataCallback implements TCallback {
    public final int selector;
    public final StockBigChartManager manager;
    public final int addIndex;
    public final boolean first;
    public final boolean emptyData;

    public OldIndexDataCallback(StockBigChartManager manager, int addIndex, boolean first, boolean emptyData, int selector) {
        this.selector = selector;
        this.manager = manager;
        this.addIndex = addIndex;
        this.first = first;
        this.emptyData = emptyData;
    }

    @Override
    public final void nextStep(Object data, int resultCode, final String msg) {
        // The cast runs before the switch, so a payload of any other type throws
        // ClassCastException whatever the selector; a null payload passes the cast.
        StockBigChartManager.OldIndexData oldIndexData = (StockBigChartManager.OldIndexData) data;
        switch (this.selector) {
            case 0:
                // The MACD path takes only the data and the three flags; resultCode and msg are
                // dropped here, unlike on the RSI and KDJ paths.
                this.manager.updateMACD(oldIndexData, this.addIndex, this.first, this.emptyData);
                return;
            case 1:
                // RSI and KDJ handlers take the flags first and the data after them, followed by
                // the result code and message.
                this.manager.applyRsiResult(this.addIndex, this.first, this.emptyData, oldIndexData, resultCode, msg);
                return;
            case 2:
                this.manager.applyKdjResult(this.addIndex, this.first, this.emptyData, oldIndexData, resultCode, msg);
                return;
            case 3:
                this.manager.applyKdjResult(this.addIndex, this.first, this.emptyData, oldIndexData, resultCode, msg);
                return;
            // Every selector outside 0 to 3 takes the RSI path.
            default:
                this.manager.applyRsiResult(this.addIndex, this.first, this.emptyData, oldIndexData, resultCode, msg);
                return;
        }
    }
}
