/*
 * Derives price and time series for a one-day or five-day trend chart from a StockChartBean of
 * TrendData. The constructor scans the data once for a price range and caches max and min. When
 * the given previous close is NaN or zero, it replaces the close with their midpoint and writes it
 * back to the bean. Getters then turn the same data set into price and average lists, candle
 * beans, axis scales and timestamps. The timestamp parse also rebuilds the day-break indexes that
 * getBreakPoints returns. Later appended points do not update the cached range, and setMaxPrice
 * and setMinPrice can only widen it.
 */
package com.velvono.quote.chart;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.Histogram;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewUSTrendRange;
import com.velvono.quote.entity2.TrendData;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TrendHelper implements ViewUSTrendRange {
    /**
     * Map keys used by parsePriceListMap and by the two list getters that read from it.
     */
    public static final String KEY_PRICE = "price_list";
    public static final String KEY_AVG_PRICE = "avg_price_list";
    /**
     * Indexes where a new calendar day starts. Only parseTimeSharingTimeMills fills it, and
     * getBreakPoints returns this same live list, so the list stays empty until that parse runs.
     */
    private final List<Integer> breakPoints = new ArrayList<>();
    /**
     * The shared data set. appendTrend adds to it, and every parse walks it in its iteration
     * order.
     */
    private final StockChartBean<TrendData> trendData;
    private final boolean isOneDay;
    private double maxPrice;
    private double minPrice;
    private double lastClose;
    private ViewSimpleStock stock = null;

    /**
     * isOneDay and lastClose are assigned before the scan, because parseTimeSharingMaxMinPrice
     * reads both of them.
     */
    public TrendHelper(StockChartBean<TrendData> data, double lastClose, boolean oneDay) {
        trendData = data;
        isOneDay = oneDay;
        this.lastClose = lastClose;
        Map<String, String> priceRanges = parseTimeSharingMaxMinPrice(data);
        maxPrice = NumberUtils.toDouble(priceRanges.get("maxPrice"));
        minPrice = NumberUtils.toDouble(priceRanges.get("minPrice"));
        LogUtils.DEBUG.d("分时&5日", "max=" + priceRanges + ", min=" + minPrice);
        // Fallback: with max 10.5 and min 9.5, a missing close becomes 10.0, and the bean's
        // yesterday close is set to "10.0".
        if (Double.isNaN(lastClose) || lastClose == 0) {
            this.lastClose = (maxPrice + minPrice) / 2;
            if (trendData != null) {
                trendData.setYesterdayClose(String.valueOf(this.lastClose));
            }
        }
    }

    /**
     * Returns maxPrice and minPrice as strings, taken over each point's now price and average
     * price. A null bean gives an empty map. An empty data set leaves the sentinels in place, and
     * they are reported as 0.
     */
    private Map<String, String> parseTimeSharingMaxMinPrice(StockChartBean<TrendData> bean) {
        if (bean == null) {
            return new HashMap<>(0);
        }
        AbstractCollection<TrendData> data = bean.getDataSet();
        int t = 0;
        double max = Double.MIN_VALUE;
        double min = Double.MAX_VALUE;
        double price;
        double avg;
        for (TrendData dataBean : data) {
            price = NumberUtils.toDouble(dataBean.getNowPrice());
            avg = NumberUtils.toDouble(dataBean.getAveragePrice());
            if (isOneDay) {
                // On a one-day chart, a zero now price is replaced by the previous close, or by
                // the average when QuoteUtils.illegal flags the close.
                if (0 == price) {
                    price = QuoteUtils.illegal(lastClose) ? avg : lastClose;
                }
            }

            double pointMax = Math.max(price, avg);
            double pointMin = Math.min(price, avg);
            // 较小值为0时退回使用现价
            if (pointMin == 0) {
                pointMin = price;
            }
            // The first point seeds both bounds, even with a non-positive min, and later points
            // lower min only with a positive value. For example, points (10, 9.8) then (10.3, 0)
            // give the second point a pointMin of 10.3, so the result is max 10.3 and min 9.8.
            if (t == 0) {
                max = pointMax;
                min = pointMin;
            } else {
                max = Math.max(pointMax, max);
                if (pointMin < min && pointMin > 0) {
                    min = pointMin;
                }
            }
            t++;
        }
        Map<String, String> result = new HashMap<>();
        if (max == Double.MIN_VALUE) {
            max = 0;
        }
        result.put("maxPrice", max + "");
        if (min == Double.MAX_VALUE) {
            min = 0;
        }
        result.put("minPrice", min + "");
        return result;
    }

    /**
     * Finds the largest turnover and returns it as a string for getMaxTurnover to parse. An empty
     * set yields "0.0" and a null bean an empty string. An exception during the scan is printed,
     * and the maximum found so far is returned.
     */
    private String parseTimeSharingMaxTurnover() {
        if (trendData == null) {
            return "";
        }
        float max = 0;
        float lastClose = 0;
        int k = 0;
        AbstractCollection<TrendData> data = trendData.getDataSet();
        Histogram.HistogramBean bean;
        try {
            for (TrendData dataBean : data) {
                if (k == 0) {
                    max = NumberUtils.toFloat(dataBean.getTurnover());
                    lastClose = NumberUtils.toFloat(dataBean.getNowPrice());
                } else {
                    max = max > NumberUtils.toFloat(dataBean.getTurnover()) ? max
                            : NumberUtils.toFloat(dataBean.getTurnover());
                }
                bean = new Histogram.HistogramBean(NumberUtils.toFloat(dataBean.getNowPrice()) - lastClose,
                        NumberUtils.toFloat(dataBean.getTurnover()));
                lastClose = NumberUtils.toFloat(dataBean.getNowPrice());
                k++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max + "";
    }

    /**
     * Adds the point to the bean's data set without rescanning, so maxPrice, minPrice and
     * lastClose keep their earlier values.
     */
    public void appendTrend(TrendData data) {
        if (trendData != null) {
            trendData.getDataSet().add(data);
        }
    }

    public List<Integer> getBreakPoints() {
        return breakPoints;
    }

    public double getLastClose() {
        return lastClose;
    }

    /**
     * Copies the data set to an array and takes the last element in iteration order. Returns null
     * when there is no bean or no points.
     */
    public TrendData getLastTrendData() {
        TrendData last = null;
        if (trendData != null && trendData.getDataSet().size() > 0) {
            int tt = trendData.getDataSet().size();
            if (tt > 0) {
                last = trendData.getDataSet().toArray(new TrendData[tt])[tt - 1];
            }
        }
        return last;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Rescans the whole data set on every call; nothing is cached.
     */
    public double getMaxTurnover() {
        return NumberUtils.toDouble(parseTimeSharingMaxTurnover());
    }

    public double getMinPrice() {
        return minPrice;
    }

    /**
     * Synchronized. Copying into a LinkedHashSet drops any point equal to an earlier one while
     * keeping order. Each candle opens and closes at the now price, so it is flat, and every
     * candle's high and low are the cached overall max and min.
     */
    public synchronized List<CandleLine.CandleLineBean> getNewCandleLineBeanList() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        Collection<TrendData> data = new LinkedHashSet<>(trendData.getDataSet());
        List<CandleLine.CandleLineBean> list = new ArrayList<>();
        CandleLine.CandleLineBean bean;
        for (TrendData dataBean : data) {
            bean = new CandleLine.CandleLineBean();
            bean.setAmount(NumberUtils.toFloat(dataBean.getAmount()));
            bean.setClosePrice(NumberUtils.toFloat(dataBean.getNowPrice()));
            bean.setOpenPrice(NumberUtils.toFloat(dataBean.getNowPrice()));
            bean.setHeightPrice((float) getMaxPrice());
            bean.setLowPrice((float) getMinPrice());
            long timeMills = dataBean.getTime();
            bean.setTime(DateTimeUtils.getTime(timeMills, "yyyy-MM-dd H:m:s"));
            bean.setTimeMills(timeMills);
            list.add(bean);
        }
        return list;
    }

    public ViewSimpleStock getSimpleStock() {
        return stock;
    }

    /**
     * Pads the cached range with Charts.calYMaxWithSpace and calYMinWithSpace before building the
     * scale. The bounds and the previous close are passed as strings, and mode passes through
     * unchanged.
     */
    public Map<String, List<String>> getTimeSharingScale(int mode) {
        float max = (float) getMaxPrice();
        float min = (float) getMinPrice();
        float yMax = Charts.INSTANCE.calYMaxWithSpace(max, min);
        float yMin = Charts.INSTANCE.calYMinWithSpace(max, min);
        return Charts.INSTANCE.getTimeSharingScale(mode, yMax + "", yMin + "", getLastClose() + "");
    }

    /**
     * This flag and the other range flags read false when there is no bean.
     */
    @Override
    public boolean isAll() {
        return trendData != null && trendData.isAll;
    }

    /**
     * A missing bean counts as empty data.
     */
    public boolean isEmptyData() {
        return trendData == null || trendData.isEmptyData();
    }

    @Override
    public boolean isIn() {
        return trendData != null && trendData.isIn;
    }

    public boolean isOneDay() {
        return isOneDay;
    }

    @Override
    public boolean isPost() {
        return trendData != null && trendData.isPost;
    }

    @Override
    public boolean isPrev() {
        return trendData != null && trendData.isPrev;
    }

    /**
     * Builds parallel now-price and average-price lists in data-set order, keeping the raw strings
     * unparsed. With no bean the map is empty, so the two getters below return null.
     */
    public HashMap<String, List<String>> parsePriceListMap() {
        if (trendData == null) {
            return new HashMap<>();
        }
        HashMap<String, List<String>> result = new HashMap<>(4);
        Collection<TrendData> data = trendData.getDataSet();
        List<String> priceList = new ArrayList<>();
        List<String> avgPriceList = new ArrayList<>();
        for (TrendData dataBean : data) {
            priceList.add(dataBean.getNowPrice());
            avgPriceList.add(dataBean.getAveragePrice());
        }
        result.put(KEY_PRICE, priceList);
        result.put(KEY_AVG_PRICE, avgPriceList);
        return result;
    }

    /**
     * Each of these getters rebuilds both lists and keeps only one of them.
     */
    public List<String> parseTimeSharingAverage() {
        return parsePriceListMap().get(KEY_AVG_PRICE);
    }

    public List<String> parseTimeSharingPrice() {
        return parsePriceListMap().get(KEY_PRICE);
    }

    /**
     * Runs the same parse without month-day labels; the next method runs it with them.
     */
    public List<Long> parseTimeSharingTimeMills() {
        return parseTimeSharingTimeMills(null);
    }

    public void parseTimeSharingTimeMillsInDays(TCallback<String[]> callback) {
        parseTimeSharingTimeMills(callback);
    }

    /**
     * Clears and rebuilds breakPoints on every call. An index is recorded where a point's day of
     * year or year differs from the last break's. With a callback, the callback
     * receives the distinct month-day strings in order. With no data, it receives an empty array.
     */
    public List<Long> parseTimeSharingTimeMills(TCallback<String[]> callback) {
        if (trendData == null) {
            if (callback != null) {
                callback.nextStep(new String[0], 0, "");
            }
            return new ArrayList<>(0);
        }
        AbstractCollection<TrendData> data = trendData.getDataSet();
        // Cleared before the scan, so break indexes from an earlier call never pile up.
        breakPoints.clear();
        List<Long> timeMillsList = new ArrayList<>();
        Set<String> dateStringList = new LinkedHashSet<>();
        // The compare uses day of year together with year, so the same day of year in a different
        // year still counts as a break.
        Calendar lastCalendar = Calendar.getInstance(Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        long timeMills;
        int t = 0;
        for (TrendData dataBean : data) {
            timeMills = dataBean.getTime();
            calendar.setTimeInMillis(timeMills);

            timeMillsList.add(timeMills);
            if (callback != null) {
                // Labels are collected only when there is a callback. The LinkedHashSet keeps one
                // label per month-day, in first-seen order.
                dateStringList.add(DateTimeUtils.formatMD.format(new Date(timeMills)));
            }

            // Index 0 only seeds the reference day and is never a break. For example, three points
            // on one day followed by two on the next give breakPoints [3] and two labels.
            if (t == 0) {
                lastCalendar.setTimeInMillis(timeMills);
            } else {
                if (calendar.get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR)
                        || calendar.get(Calendar.YEAR) != lastCalendar.get(Calendar.YEAR)) {
                    breakPoints.add(t);
                    lastCalendar.setTimeInMillis(timeMills);
                }
            }
            t++;
        }
        if (callback != null) {
            String[] result = new String[dateStringList.size()];
            dateStringList.toArray(result);
            callback.nextStep(result, 0, "");
        }
        return timeMillsList;
    }

    /**
     * Only widens the range: with maxPrice 10, setMaxPrice(9) keeps 10 and setMaxPrice(11) makes
     * it 11. NaN is ignored.
     */
    public void setMaxPrice(double max) {
        if (!Double.isNaN(max)) {
            maxPrice = Math.max(max, maxPrice);
        }
    }

    /**
     * Only narrows the lower bound: with minPrice 9, setMinPrice(9.5) keeps 9 and setMinPrice(8.8)
     * makes it 8.8. NaN is ignored.
     */
    public void setMinPrice(double min) {
        if (!Double.isNaN(min)) {
            minPrice = Math.min(min, minPrice);
        }
    }

    public void setSimpleStock(ViewSimpleStock stock) {
        this.stock = stock;
    }
}
