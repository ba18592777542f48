/*
 * Shows the cross line for the first time after a long press and lines the sub charts up with it.
 * The main chart's cross line moves to the stored down event. Its draw point index and shown point
 * count then go to each sub chart, by the trend or K-line path.
 */
package com.velvono.quote.chart;

import com.velvono.util.LogUtils;

class SimpleQuotationChartViewRunnable implements Runnable {

	final SimpleQuotationChartView chartView;

	public SimpleQuotationChartViewRunnable(SimpleQuotationChartView chartView) {
		this.chartView = chartView;
	}

	public void run() {
		try {
			this.chartView.getMainChartView().getCrossLine().move(this.chartView.mDownMotionEvent);
			// These two values are read once and captured by the lambdas, so every sub chart gets
			// the same index and count.
			int pos = this.chartView.getMainChartView().getDrawPointIndex();
			int pointNum = this.chartView.getMainChartView().getCrossLine().getShowPointNums();
			if (this.chartView.isTrend()) {
				this.chartView.mSubChartViewHelper.doTrendSetting(
						(target, index, tabName) -> syncTrendCrossLine(pos, pointNum, target, index, tabName));
			} else {
				this.chartView.mSubChartViewHelper.doKlineSetting(
						(target, index, tabName) -> syncKlineCrossLine(pos, pointNum, target, index, tabName));
			}

		} catch (Exception e) {
			LogUtils.DEBUG.e("Spc", "设置长按之后首次显示十字线内容异常。", e);
		} finally {
			this.chartView.showCrossLine();
			this.chartView.mDownMotionEvent = null;
		}

	}

	/**
	 * Gives the sub chart the main chart's first drawn point, visible point count and touch
	 * position, then redraws it.
	 */
	void syncTrendCrossLine(int drawPointIndex, int showPointNum, SubChartViewItem target, int index, String tabName) {
		target.setDrawPointIndex(drawPointIndex);
		target.getCrossLine().setDrawPointIndex(drawPointIndex);
		target.getCrossLine().setShowPointNumber(showPointNum);
		target.getCrossLine().move(this.chartView.mDownMotionEvent);
		target.invalidate();
	}

	/**
	 * The same steps as the trend version, for K-line sub charts.
	 */
	void syncKlineCrossLine(int drawPointIndex, int showPointNum, SubChartViewItem target, int index, String tabName) {
		target.setDrawPointIndex(drawPointIndex);
		target.getCrossLine().setDrawPointIndex(drawPointIndex);
		target.getCrossLine().setShowPointNumber(showPointNum);
		target.getCrossLine().move(this.chartView.mDownMotionEvent);
		target.invalidate();
	}
}
