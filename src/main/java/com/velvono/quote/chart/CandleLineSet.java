/*
 * Pairs a candle bean with the displayed kline period code.
 */
package com.velvono.quote.chart;

import com.velvono.quote.chart.canvas.CandleLine;

public class CandleLineSet {

    public CandleLine.CandleLineBean mCandle;

    // 当前显示的k线分类（日/月/周/分钟等）
    public int klineCircle = 0;
}
