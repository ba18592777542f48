package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.TrendHelper;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.MacdHistogram;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;

import java.util.List;

/**
 * Receives what {@link StockBigChartManager} loads and computes: K-line, trend and five-day data
 * and the index lines, to put onto the charts. pos is the index the data starts at, isTrend tells
 * a first load from an added page.
 */
public interface OnChartDataUpdateListener {
    void cancelKlineDataUpdate();

    void onSuccess(int status, String msg, Object... params);

    void onFailed(int status, String msg, Object data);

    void updateSpecialIndex(List<CandleLine.CandleLineBean> data, List<IndexTransfer> indexList, String pays, boolean isTrend);

    boolean updateKData(List<CandleLine.CandleLineBean> list, int klineType, int pos, boolean isTrend);

    void updateOneDayData(TrendHelper helper);

    void updateFiveDayData(TrendHelper helper);

    void updateKDJData(List<String> kList, List<String> dList, List<String> jList, int pos, boolean isTrend, boolean hideScale);

    void updateMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList, int pos, boolean isTrend, boolean hideScale);

    void updateOtherIndex(IndexResult result, String skillName, int pos, boolean isTrend, boolean hideScale);

    void updateRSIData(List<String> rsi1List, List<String> rsi2List, List<String> rsi3List, int pos, boolean isTrend, boolean hideScale);
}
