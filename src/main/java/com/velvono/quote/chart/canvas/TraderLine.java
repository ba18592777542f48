/*
 * Candle line with the red stroke turned off, filled candles, zero drawing spacing and no max/min
 * line; its nested bean adds nothing to the parent's.
 */
package com.velvono.quote.chart.canvas;

import android.content.Context;

/**
 * Trader的线
 */
public class TraderLine extends CandleLine {

    public TraderLine(Context context) {
        super(context);
        setRedStroke(false);
        setCandleLineFill(true);
    }


    @Override
    public float getSpaceWhileDrawing() {
        return 0;
    }

    @Override
    public boolean needDrawMaxMinLine() {
        return false;
    }

    public static class CandleLineBean extends CandleLine.CandleLineBean {

    }
}
