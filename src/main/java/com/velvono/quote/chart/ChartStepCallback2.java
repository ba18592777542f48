/*
 * Dispatches a TCallback step to one of three SimpleQuotationChartView actions chosen by kind.
 * Each action gets the callback's item as a SubChartViewItem, plus its code and message. Kind 0
 * hands the stored MotionEvent to the touch handler held in owner. The other kinds call static
 * actions with owner cast to String, and a type mismatch throws ClassCastException.
 */
package com.velvono.quote.chart;

import android.view.MotionEvent;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.canvas.Coordinates;

public final class ChartStepCallback2 implements TCallback {

    public final Object owner;
    public final Object argument;
    public final int kind;

    public ChartStepCallback2(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void nextStep(Object item, int code, String message) {
        // Any kind other than 0 or 1 takes the default branch, so argument must then be a String
        // rather than a scale adapter.
        switch (kind) {
            case 0:
                ((SimpleQuotationChartView.OnTouchImplement) owner).applyTouchMoveAction(
                        (MotionEvent) argument, (SubChartViewItem) item, code, message);
                break;
            case 1:
                SimpleQuotationChartView.applyTrendSubScaleAdapterAction(
                        (String) owner, (Coordinates.CoordinateScaleAdapter) argument, (SubChartViewItem) item, code, message);
                break;
            default:
                SimpleQuotationChartView.applySubCoordinatesExtremumAction((String) owner, (String) argument, (SubChartViewItem) item, code, message);
        }
    }
}
