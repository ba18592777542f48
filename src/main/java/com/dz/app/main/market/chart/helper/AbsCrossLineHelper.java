/*
 * Base for cross-line helpers that render quote values into a lazily inflated view. Owners
 * configure it through the setters with market, decimals, prices, time pattern and listeners. A
 * subclass builds the layout in inflate(LayoutInflater), and its updateView, called for example
 * from ChartUiRunnable, formats values from the shared protected fields. The unit strings are
 * loaded once in the constructor and reused for number formatting.
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.velvono.common.IUpdateView;
import com.velvono.quote.Fields;
import com.velvono.util.DateTimeUtils;

public abstract class AbsCrossLineHelper<T> implements IUpdateView<T> {
    protected BuySellDataProvider bsProvider;
    protected Context mContext;
    /**
     * The decimal count stays at 3 until setMarketId supplies the market's value.
     */
    protected int dec = 3;
    protected double lastClose;
    protected int marketId;
    protected View.OnClickListener moreListener;
    protected View mRootView;
    protected double prevClose;
    protected double prevSettle;
    protected String timePattern;
    protected String[] unit;
    protected boolean isUsingHKUnit = false;
    /**
     * The offset stays 0 until setMarketId runs, and setMarketId keeps it at 0 for US simple
     * quotes.
     */
    protected int timeZone = 0;

    public AbsCrossLineHelper(Context context) {
        mContext = context;
        // The context must already be usable here, because the unit strings are read from its
        // resources at construction.
        unit = mContext.getResources().getStringArray(R.array.number_unit);
    }

    public int getDec() {
        return dec;
    }

    public final View inflate() {
        // Lazy: the subclass's inflate(LayoutInflater) runs only while mRootView is null, so
        // repeat calls reuse the same view. A subclass that returns null is called again on the
        // next call.
        if (mRootView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mRootView = inflate(inflater);
        }

        return mRootView;
    }

    public abstract View inflate(LayoutInflater inflater);

    public void setDataProvider(BuySellDataProvider helper) {
        bsProvider = helper;
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    public void setMarketId(int marketId, int dec, boolean isUSSimple) {
        this.marketId = marketId;
        this.dec = dec;
        // When isUSSimple is true, the time zone lookup is skipped and the offset stays 0.
        // Otherwise the offset depends on whether marketId is a US market.
        this.timeZone = (isUSSimple ? 0 : DateTimeUtils.getTimeZone(Fields.helper.isUSMarket(marketId)));
        this.isUsingHKUnit = Stocks.isUsingHKUnit(marketId);
    }

    public void setMoreListener(View.OnClickListener l) {
        moreListener = l;
    }

    public void setPrevClose(double prevClose) {
        this.prevClose = prevClose;
    }

    public void setPrevSettle(double prevSettle) {
        this.prevSettle = prevSettle;
    }

    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }
}
