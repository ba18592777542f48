package com.velvono.quote.chart.presenter;

/**
 * Checks made while chart data arrives: whether the data still matches the chart page the user
 * has checked, and whether a market is an HS (Shanghai/Shenzhen) one.
 */
public interface DynamicChecking {
    boolean isHSMarket(int marketId);

    boolean isMatchKlineTypeAndCheckedId(int checkedId, int klineType);

    boolean isMatchTrendAndCheckedId(int checkedId);

    boolean isMatchFiveDaysTrendAndCheckedId(int checkedId);
}
