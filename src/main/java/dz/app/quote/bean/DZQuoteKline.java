/*
 * Holds candlestick bars for one security. Each bar has open, high, low, close, volume, amount and
 * a time string, plus a trade day for daily and weekly bars, open interest and an average price.
 * hasData is true only for a non-null, non-empty list.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZQuoteKline extends DZBaseBean {
    public int market_id;
    public String code;
    public List<DZQuoteKlineItem> dataList;

    @Override
    public boolean hasData() {
        return null != dataList && dataList.size() > 0;
    }

    @Override
    @NonNull
    public String toString() {
        return "[" + market_id + ", " + code + ", dataList=" + dataList + "]";
    }

    public static class DZQuoteKlineItem extends DZBaseBean {
        public double open; // 开盘价
        public double high; // 最高价
        public double low;  // 最低价
        public double close;// 收盘价
        public double volume;   // 整数，股数 （小数部分抹零）
        public double amount;   // 成交金额元。
        public String time;      // K线的时间 格式 yyyy-MM-dd HH:mm:ss

        // 日K/周K才有
        public String trade_day; // 日K、周K的交易日期，格式：YYYYMMDD（对应时间轴上要加上这个日期）
        // 期權 期貨
        public double hold; // 持仓量
        // * 指数和基金需要（可以为0）
        public double avg; // 均价

        @NonNull
        @Override
        public String toString() {
            // Omits low, trade_day, hold and avg, so log lines show only time, open, high, close,
            // volume and amount.
            return "[" + time + "," + open + "," + high + "," + close + "," + volume + "," + amount + "]";
        }
    }
}
