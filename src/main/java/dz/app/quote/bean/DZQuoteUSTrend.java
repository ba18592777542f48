/*
 * Extends a kline with the previous close, settle and reference prices and a session range. Each
 * is method compares range with one literal, so a null or unknown range makes all four return
 * false.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

public class DZQuoteUSTrend extends DZQuoteKline {

    public String time;
    public double prevClose = Double.NaN;
    public double prevSettle = Double.NaN;
    public double prevReferPrice = Double.NaN;

    public String day = null;
    public String range = null; // 区间：prev、all、post、in

    public boolean isPrev() {
        return "prev".equals(range);
    }

    public boolean isAll() {
        return "all".equals(range);
    }

    public boolean isPost() {
        return "post".equals(range);
    }

    public boolean isIn() {
        return "in".equals(range);
    }

    @Override
    @NonNull
    public String toString() {
        // Appends range and the three previous prices after the kline's own text.
        return super.toString() + "[" + range + "," + prevClose + "," + prevSettle + "," + prevReferPrice + "]";
    }
}
