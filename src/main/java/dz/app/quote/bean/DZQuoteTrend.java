/*
 * Carries intraday trend data for one symbol: the previous close, settle and reference prices,
 * plus a list of day items. Each day has its own prevClose and a list of points that reuse the
 * kline item shape. hasData at both levels is false for a null or empty list.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZQuoteTrend extends DZBaseBean {

    public String code;
    public double prev_close;
    public double prev_settle;//昨日结算价
    public double prev_refer_price;//昨日参考价
    public String time;
    public List<DZQuoteTrendDayItem> dataList;
    public int market_id;

    @Override
    public boolean hasData() {
        return null != dataList && dataList.size() > 0;
    }

    public static class DZQuoteTrendDayItem extends DZBaseBean {
        public long day;
        /**
         * Starts as NaN, so a day with no value stays apart from a real zero; the outer prev_close
         * defaults to 0.0 instead.
         */
        public double prevClose = Double.NaN;
        public List<DZQuoteTrendItem> dataList;

        @Override
        public boolean hasData() {
            return null != dataList && dataList.size() > 0;
        }

        @Override
        @NonNull
        public String toString() {
            return "[" + day + ", " + prevClose + ", dataList=" + dataList + "]";
        }
    }

    /**
     * Adds no members, so a trend point has exactly the kline item's fields.
     */
    public static class DZQuoteTrendItem extends DZQuoteKline.DZQuoteKlineItem {

    }

    @Override
    @NonNull
    public String toString() {
        return "[" + market_id + ", " + code + ", " + prev_close + ", " + prev_settle + ", " + prev_refer_price+ ", dataList=" + dataList + "]";
    }

}
