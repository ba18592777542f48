/*
 * Holds one point of an intraday price line: prices, volume and amount as strings, a millisecond
 * timestamp in time, the minute of day in timeMills, and the trade day. A point is built from a
 * ViewTrendData record, from another point, or from a minute and a price alone. On API 26 and
 * above the record's strings go through the DateTimeUtils formatter helpers; below that they are
 * parsed locally. equals and hashCode rest on time, while compareTo orders points by minute of
 * day.
 */
package com.velvono.quote.entity2;

import android.os.Build;

import androidx.annotation.NonNull;

import com.velvono.quote.entity.ViewTrendData;
import com.velvono.util.DateTimeUtils;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

public class TrendData implements Comparable<TrendData> {

    /**
     * 数据时间，毫秒数
     */
    private Long time = 0L;
    /**
     * 数据点对应的分钟数，用于画图
     */
    private Long timeMills = 0L;

    /**
     * 这次的最新价格
     */
    private String nowPrice = "";

    private String averagePrice = "";

    /**
     * 成交量
     */
    private String turnover = "";

    /**
     * 成交额
     */
    private String amount = "";

    /**
     * 获取本数据点的业务日期(由后台提供)
     */
    private String tradeDay;

    public TrendData() {

    }

    public TrendData(TrendData data) {
        if (data != null) {
            // Copies time and prices but sets turnover and amount to "0". A null source leaves
            // every field at its default, with tradeDay null.
            this.timeMills = data.timeMills;
            this.nowPrice = data.nowPrice;
            this.averagePrice = data.averagePrice;
            this.turnover = "0";
            this.amount = "0";
            this.tradeDay = data.tradeDay;
            this.time = data.time;
        }
    }

    public TrendData(ViewTrendData data) {
        this.nowPrice = data.getClosePrice() + "";
        this.averagePrice = data.getAvgPrice() + "";
        this.turnover = data.getVolume() + "";
        this.amount = data.getAmount() + "";
        // Both branches store tradeDay in the same layout: "yyyy-MM-dd 00:00:00".
        if (Build.VERSION.SDK_INT >= 26) {
            String var = "" + data.getTradeDay();
            this.tradeDay = DateTimeUtils.formatDateWithFormatter(var, "yyyyMMdd", "yyyy-MM-dd HH:mm:ss");
            this.time = DateTimeUtils.convert2TimeWithFormatter(data.getTime(), "yyyy-MM-dd HH:mm:ss");
            // The minute of day is parsed locally in both branches.
            this.timeMills = (long) parseMinuteOfDayFast(data.getTime());
        } else {
            this.tradeDay = normalizeTradeDay(data.getTradeDay());
            this.time = parseTimeMillisFast(data.getTime());
            this.timeMills = (long) parseMinuteOfDayFast(data.getTime());
        }
    }

    /**
     * An eight-digit yyyyMMdd value becomes "yyyy-MM-dd 00:00:00". Any other value comes back
     * trimmed but otherwise unchanged, and null becomes an empty string.
     */
    private String normalizeTradeDay(String var) {
        if (var == null) {
            return "";
        }
        String s = var.trim();
        if (s.length() == 8 && s.matches("\\d{8}")) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " 00:00:00";
        }
        return s;
    }

    private int parseMinuteOfDayFast(String var) {
        if (var == null) {
            return 0;
        }
        String s = var.trim();
        // Hour and minute sit at positions 11-13 and 14-16 of a yyyy-MM-dd HH:mm:ss string, so
        // hour 10 and minute 35 give 635. Shorter input, or non-digits at those positions, falls
        // back to DateTimeUtils.getMinute.
        if (s.length() >= 16) {
            try {
                int hour = parse2or4(s, 11, 13);
                int minute = parse2or4(s, 14, 16);
                return hour * 60 + minute;
            } catch (Exception ignored) {
            }
        }
        return (int) DateTimeUtils.getMinute(s);
    }

    private long parseTimeMillisFast(String var) {
        if (var == null) {
            return 0L;
        }
        String s = var.trim();
        // The separator checks confirm the layout before parsing by position. A mismatch or a
        // parse error falls back to DateTimeUtils.convert2Time.
        if (s.length() >= 19 && s.charAt(4) == '-' && s.charAt(7) == '-' && s.charAt(10) == ' ') {
            try {
                int year = parse2or4(s, 0, 4);
                int month = parse2or4(s, 5, 7);
                int day = parse2or4(s, 8, 10);
                int hour = parse2or4(s, 11, 13);
                int minute = parse2or4(s, 14, 16);
                int second = parse2or4(s, 17, 19);
                // Calendar starts at the current instant in the default time zone, so every field
                // down to milliseconds must be set. Month is lowered by one because Calendar
                // months count from zero.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, second);
                c.set(Calendar.MILLISECOND, 0);
                return c.getTimeInMillis();
            } catch (Exception ignored) {
            }
        }
        return DateTimeUtils.convert2Time(s, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A non-digit in the range throws NumberFormatException, which both callers catch.
     */
    private int parse2or4(String var, int start, int end) {
        return Integer.parseInt(var.substring(start, end));
    }

    /**
     * Leaves time at 0L; the public three-argument form uses nowPrice as the average and "0" for
     * amount and turnover.
     */
    private TrendData(long timeMill, String nowPrice, String averagePrice, String amount, String turnover, String tradeDay) {
        this.timeMills = timeMill;
        this.nowPrice = nowPrice;
        this.averagePrice = averagePrice;
        this.amount = amount;
        this.turnover = turnover;
        this.tradeDay = tradeDay;
    }

    public TrendData(long timeMill, String nowPrice, String tradDay) {
        this(timeMill, nowPrice, nowPrice,  "0", "0", tradDay);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TrendData that = (TrendData) o;

        // timeMills and time are compared; prices are ignored. The five-day set holds the same
        // minute of different days, which differ in time.
        return (timeMills.longValue() == that.getTimeMills()) && (time != null ? time.equals(that.time) : that.time == null);
    }

    public String getAmount() {
        return amount;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    /**
     * 获取分钟数：timeMills有效时直接返回，否则按time与tradeDay的分钟差计算
     * @return 分钟数
     */
    public int getMinute() {
        // A non-null, non-negative timeMills is used directly as the minute. Otherwise the minute
        // is the difference between time and tradeDay as returned by DateTimeUtils.getMinute.
        if (this.timeMills != null && this.timeMills >= 0) {
            return this.timeMills.intValue();
        } else {
            int baseMills = (int) DateTimeUtils.getMinute(tradeDay);
            int time = (int) DateTimeUtils.getMinute(DateTimeUtils.getTime(this.time, "yyyy-MM-dd HH:mm:ss"));
            return time - baseMills;
        }
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public Long getTime() {
        return time;
    }

    public Long getTimeMills() {
        return timeMills;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public String getTurnover() {
        return turnover;
    }

    @Override
    public int hashCode() {
        // Hashes time only, which stays consistent with equals because equal points share the same
        // time.
        return time != null ? time.hashCode() : 0;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeMills(Long timeMills) {
        this.timeMills = timeMills;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    @NotNull
    @Override
    public String toString() {
        return "分钟:" + timeMills
                + " 现价:" + nowPrice;
    }

    @Override
    public int compareTo(@NonNull TrendData another) {
        // Orders by minute of day alone, so points at the same minute on different days compare as
        // 0.
        return (int) (this.timeMills - another.getTimeMills());
    }
}
