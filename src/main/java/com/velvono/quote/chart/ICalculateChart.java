/*
 * Contract for chart calculators: build an IndexTransfer from candle data for a count of drawn
 * points, and recompute the k-line draw index after an offset.
 */
package com.velvono.quote.chart;

import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.index.IndexTransfer;

import java.util.List;

public interface ICalculateChart {
	IndexTransfer createIndexTransfer(int drawPointNums, List<CandleLine.CandleLineBean> candleBeans);

	int recalculateKlineDrawIndex(int offset, int drawPointNums, List<CandleLine.CandleLineBean> data);
}
