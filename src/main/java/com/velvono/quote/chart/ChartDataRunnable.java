package com.velvono.quote.chart;

import java.util.List;

/**
 * Kind 0 expects a StockBSTickDataWrap target with List data. Any other kind expects a
 * KlineChartViewItem with String data; a mismatch throws ClassCastException.
 */
public final class ChartDataRunnable implements Runnable {

    public final Object target;
    public final Object data;
    public final int kind;

    public ChartDataRunnable(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((StockBSTickDataWrap) target).updateStats((List) data);
                break;
            default:
                ((KlineChartViewItem) target).showLastSkill((String) data);
        }
    }
}
