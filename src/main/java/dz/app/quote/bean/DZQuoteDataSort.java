/*
 * Extends a snapshot with rise rate, rise amount and amplitude for ranked lists. For example, a
 * previous close of 10 and a price of 11 give a rise of 1 and a rate of 0.1.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

/**
 * 行情列表榜单项
 */
public class DZQuoteDataSort extends DZQuoteSnapshots {
    /**
     * 涨幅=（现价-昨收）/昨收
     */
    public double price_rise_rate;
    /**
     * 涨跌额=现价-昨收
     */
    public double price_rise;
    /**
     * 振幅=（最高价-最低价）/昨收
     */
    public double price_amplitude;

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "$[" + price_rise_rate + ", " + price_rise +
                ", " + price_amplitude + "]";
    }
}
