package com.velvono.quote.chart;

import android.content.Context;
import android.view.ViewGroup;

import com.velvono.quote.entity.ViewSimpleStock;

/**
 * Builds the tick list shown beside a chart: a real one for stocks that have ticks, an empty one
 * otherwise.
 */
public class TickWrapFactory {

    public BSTickDataWrap createTickWrap(Context context, ViewGroup parent, ViewSimpleStock stock, int dec, String url,
                                         boolean hasTick, boolean isLandscape) {
        if (hasTick) {
            return new StockBSTickDataWrap(context, parent, stock, dec, url, isLandscape);
        }
        return new EmptyBSTickDataWrap(context, parent, stock, dec, url);
    }
}
