/*
 * Maps a String to a long through QuoteChartViewModel, using the LinkedHashMap captured at
 * construction. Mode 0 treats the argument as a period and any other mode as a date. The argument
 * must be a String, and the long result is returned boxed as a Long.
 */
package com.dz.app.main.market.presenter;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

public final class QuoteChartMapFunction implements Function1 {
    public final int mode;
    public final LinkedHashMap map;

    public QuoteChartMapFunction(LinkedHashMap map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final Object invoke(Object p1) {
        long millis;
        switch (mode) {
            case 0:
                millis = QuoteChartViewModel.getMillisByPeriod(map, (String) p1);
                break;
            default:
                millis = QuoteChartViewModel.getMillisByDate(map, (String) p1);
                break;
        }

        return millis;
    }
}
