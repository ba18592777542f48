package com.velvono.quote.chart;

/**
 * Runs one of three actions on target, chosen by kind. Target must have the type the chosen
 * case casts to, or run() throws ClassCastException.
 */
public final class ChartActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ChartActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((StockBSTickDataWrap) target).updateEmptyStats();
                break;
            case 1:
                ((SimpleQuotationChartView) target).mSubChartViewHelper.doKlineHiding();
                break;
            default:
                SimpleQuotationChartView.showItemVisibleAction((SubChartViewItem) target);
        }
    }
}
