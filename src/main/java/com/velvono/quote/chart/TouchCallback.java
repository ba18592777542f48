package com.velvono.quote.chart;

import android.view.MotionEvent;
import android.view.View;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.Coordinates;

/**
 * The target's type depends on the mode: 0 a CandleLine, 1 a CoordinateScaleAdapter, 2 a
 * MotionEvent, 3 a View.OnTouchListener, and any other mode a BrokenLine. Each call applies the
 * target to the SubChartViewItem passed as data. A mismatched target fails the cast.
 */
public final class TouchCallback implements TCallback {
    public final int mode;
    public final Object target;

    public TouchCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                SimpleQuotationChartView.OnTouchImplement.applyCandleLineCross((CandleLine) this.target, (SubChartViewItem) data, index, title);
                return;
            case 1:
                SimpleQuotationChartView.applySubScaleAdapter((Coordinates.CoordinateScaleAdapter) this.target, (SubChartViewItem) data, index, title);
                return;
            case 2:
                SimpleQuotationChartView.moveItemCrossLine((MotionEvent) this.target, (SubChartViewItem) data, index, title);
                return;
            case 3:
                SubChartViewHelper.applyTouchListener((View.OnTouchListener) this.target, (SubChartViewItem) data, index, title);
                return;
            default:
                SubChartViewHelper.applyTrendCrossLine((BrokenLine) this.target, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
