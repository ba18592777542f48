/*
 * Step callback applied to each SubChartViewItem, where the mode decides what the stored target
 * is. The target is a CandleLine in mode 0, a CoordinateScaleAdapter in mode 1, a MotionEvent in
 * mode 2, a touch listener installed on the item's chart view in mode 3, or a main BrokenLine
 * whose layout the item's cross line copies in any other mode. Modes 0 to 2 defer to static
 * SimpleQuotationChartView actions, and the rest work inline.
 */
package com.velvono.quote.chart;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.Coordinates;
import com.velvono.quote.chart.canvas.CrossLine;

public final class TouchCallback implements TCallback {
    public final int mode;
    public final Object target;

    /**
     * The target must be the type the mode expects; otherwise nextStep throws ClassCastException.
     */
    public TouchCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                SimpleQuotationChartView.applyCandleLineCrossAction((CandleLine) this.target, (SubChartViewItem) data, index, title);
                return;
            case 1:
                SimpleQuotationChartView.applySubScaleAdapterAction((Coordinates.CoordinateScaleAdapter) this.target, (SubChartViewItem) data, index, title);
                return;
            case 2:
                SimpleQuotationChartView.moveItemCrossLineAction((MotionEvent) this.target, (SubChartViewItem) data, index, title);
                return;
            case 3:
                ((SubChartViewItem) data).getChartViewImp().setOnTouchListener((View.OnTouchListener) this.target);
                return;
            default:
                BrokenLine mainCurve = (BrokenLine) this.target;
                SubChartViewItem item = (SubChartViewItem) data;
                // Only items of index type SG_LB also take the main curve's point count and
                // restart drawing at index 0.
                if (TextUtils.equals(item.getIndexType(), "SG_LB")) {
                    item.setDefaultShowPointNumbers(mainCurve.getShowPointNumbers());
                    item.setDrawPointIndex(0);
                }
                // Aligns the cross line to the main curve: it takes the same maximum and shown
                // point counts, the same start index, and half the pixel width, so a pxWidth of 12
                // gives 6.
                CrossLine crossLine = item.getCrossLine();
                crossLine.setMaxPointNums(mainCurve.getShowPointNumbers());
                crossLine.setShowPointNumber(mainCurve.getShowPointNumbers());
                crossLine.setPxWidth(mainCurve.getPxWidth() / 2.0F);
                crossLine.setDrawPointIndex(mainCurve.getDrawPointIndex());
                // Redraws after every cross line field is set, so no partial state is drawn.
                item.postInvalidate();
                return;
        }
    }
}
