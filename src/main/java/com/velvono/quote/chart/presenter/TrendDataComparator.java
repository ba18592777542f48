/*
 * A stateless Comparator that orders TrendData entirely by FiveTrendDataSetResult.doCompare, so
 * any change there changes every sort that uses it.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.quote.entity2.TrendData;

import java.util.Comparator;

public final class TrendDataComparator implements Comparator<TrendData> {
    public TrendDataComparator() {
    }

    @Override
    public int compare(TrendData trendData, TrendData trendData2) {
        return StockBigChartManager.FiveTrendDataSetResult.doCompare(trendData, trendData2);
    }
}
