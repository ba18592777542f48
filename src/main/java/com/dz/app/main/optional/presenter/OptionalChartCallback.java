/*
 * Turns a chart step callback into one fixed chart setting; the index captured at construction
 * goes to whichever helper the kind selects.
 */
package com.dz.app.main.optional.presenter;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.SimpleQuotationChartView;
import com.velvono.quote.chart.SubChartViewHelper;
import com.velvono.quote.chart.SubChartViewItem;
import com.velvono.quote.entity2.MarketInfo;

/**
 * Applies one chart setting per kind. Kind 0 stores the market's line count under the stored
 * index; the other kinds pass the stored index and the callback's status and description through
 * unchanged.
 */
public final class OptionalChartCallback implements TCallback {
    /**
     * The index is fixed at construction and is the first argument in every branch.
     */
    public final int index;
    public final int kind;

    /**
     * The constructor takes index first and kind second; because both are ints, swapping them
     * compiles and silently selects a different setting.
     */
    public OptionalChartCallback(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override // com.velvono.common.TCallback
    public final void nextStep(Object item, int status, String description) {
        switch (this.kind) {
            case 0:
                // Only kind 0 reads item as a MarketInfo and drops status and description; every
                // other kind casts item to SubChartViewItem, so any other type throws
                // ClassCastException.
                SimpleCurveHandler.INSTANCE.storeShowPointNumber(this.index, (MarketInfo) item);
                return;
            case 1:
                // Kinds 1 to 4 go to chart-view statics for the kline, monthly, weekly and
                // volume-rate settings; kinds 5 to 8 and the default go to the sub-chart helper.
                SimpleQuotationChartView.applyKlineAction(this.index, (SubChartViewItem) item, status, description);
                return;
            case 2:
                SimpleQuotationChartView.applyKMonthItemAction(this.index, (SubChartViewItem) item, status, description);
                return;
            case 3:
                SimpleQuotationChartView.applyKWeekItemAction(this.index, (SubChartViewItem) item, status, description);
                return;
            case 4:
                SimpleQuotationChartView.updateVolumeRateDefaultShowPointNumberAction(this.index, (SubChartViewItem) item, status, description);
                return;
            case 5:
                SubChartViewHelper.applyCoordinateLineColor(this.index, (SubChartViewItem) item, status, description);
                return;
            case 6:
                SubChartViewHelper.applySubLongitudeNum(this.index, (SubChartViewItem) item, status, description);
                return;
            case 7:
                SubChartViewHelper.applyDec(this.index, (SubChartViewItem) item, status, description);
                return;
            case 8:
                SubChartViewHelper.applySubLatitudeNum(this.index, (SubChartViewItem) item, status, description);
                return;
            // Kind 9 and any value outside 0 to 8 apply the market id.
            default:
                SubChartViewHelper.applyMarketId(this.index, (SubChartViewItem) item, status, description);
                return;
        }
    }
}
