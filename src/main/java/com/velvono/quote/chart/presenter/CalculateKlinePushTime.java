/*
 * Works out which kline bar the current server time belongs to, and whether a push should open a
 * new bar or update the last one. reset() loads the server time, the last bar's time, the bucket
 * size (timeMode) and the bar period, and setOCTime() supplies the trading sessions; both must be
 * called before the public checks. One-minute, daily, weekly and monthly checks compare buckets or
 * dates. Other periods place the time inside the trading sessions through getKlineTimeInMinute()
 * and getNewTimeByPeriod(), and fall back to plain period arithmetic outside them.
 */
package com.velvono.quote.chart.presenter;

import android.text.TextUtils;

import com.velvono.quote.entity2.IOCTime;
import com.velvono.quote.entity2.ITradeTime;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.SymbolOCTime;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CalculateKlinePushTime {

    private MarketInfo marketInfo;
    private ITradeTime tradeTime;
    /**
     * 是否整点
     */
    private boolean isIntegralPoint = true;
    /**
     * 当前服务器时间
     */
    private long serverTime;
    /**
     * 最后K线时间
     */
    private long lastKlineTime;
    /**
     * 时间模式
     */
    private long timeMode;
    /**
     * K线周期
     */
    private long timePeriod;
    /**
     * Equals timeMode when timeMode is one minute and 0 otherwise; it is added to the server time,
     * so those results point one minute ahead.
     */
    private long offset;

    public CalculateKlinePushTime() {

    }

    /**
     * Gives the daily or weekly bar time. When the minutes since the trade-day start exceed
     * tradeTime.getLastClose() and the market has a night session, the bar belongs to the next
     * trade day, so one day is added to that start. Otherwise the server time plus offset is
     * returned.
     */
    private long getKlineTimeInDay() {
        long todayTime = getTradeDayTime();
        // 当前时间与交易日开始时间之间的分钟数
        int diff = (int) ((serverTime - todayTime) / 60000L);
        if (tradeTime != null && diff > tradeTime.getLastClose() && tradeTime.hasNightPlate()) {
            todayTime += 24 * 60 * 60 * 1000L;
        } else {
            todayTime = serverTime + offset;
        }
        return todayTime;
    }

    /**
     * Maps the server time to the end of the bar it falls in, in minutes, by walking each session
     * from its open in steps of the period. dayTime shifts every open and close and is raised by
     * 1440 for the night-session retry. Returns -1 before the first open, in a break between
     * sessions, or when a session is missing.
     */
    private int getKlineTimeInMinute(int dayTime) {
        int value = -1;
        if (tradeTime != null) {
            int ocTimeCount = tradeTime.getOCTimeCount();
            // 当前时间转换成某一分钟的时间
            int nowTime = (int) DateTimeUtils.getMinute(DateTimeUtils.getTime(serverTime));
            // 周期转换成分钟
            int oneFrame = (int) (timePeriod / 60000L);

            LogUtils.PUSH.i("servertime=" + nowTime + ", period=" + oneFrame);

            int preOpenTime = -1;
            int preCloseTime = -1;
            int length = 0;
            for (int m = 0; m < ocTimeCount; m++) {
                IOCTime ocTime = tradeTime.findOCTimeBy(m);
                // 没有找到市场交易时间
                if (ocTime == null) return value;

                int openTime = ocTime.getOpen();
                int closeTime = ocTime.getClose();
                openTime += dayTime;
                closeTime += dayTime;
                length++;

                // Bars are laid out from the first open, so a time before it has no bar.
                if (m == 0) {
                    if (nowTime < openTime) {
                        return -1;
                    }
                } else {
                    // If the previous session's last bar was shorter than one period, that bar
                    // runs into this session and pushes back the start of its first bar. Example
                    // with a 60-minute period and sessions 570–660 and 780–900: the last bar is
                    // 630–660, 30 minutes, so the new open is 780 + 60 − 30 = 810. A time of 790
                    // returns 660; 820 falls in 810–870 and returns 870.
                    int gap = preCloseTime - preOpenTime;
                    if (gap != oneFrame) {
                        int newOpenTime = openTime + oneFrame - gap;
                        if (nowTime >= openTime && nowTime < newOpenTime) return preCloseTime;
                        openTime = newOpenTime;
                    }
                }

                if (openTime != -1) {
                    int startTime = openTime;
                    while (true) {
                        int pushTime = startTime + oneFrame;

                        if (nowTime >= startTime && nowTime < pushTime) {
                            // Capped at the close, so a session's last bar ends at the close even
                            // when it is shorter than one period.
                            value = Math.min(pushTime, closeTime);
                            return value;
                        }

                        // Only after the final session: with a night session the search restarts
                        // one day (1440 minutes) later; otherwise the time belongs to the closing
                        // bar.
                        if (nowTime >= closeTime && length == ocTimeCount) {
                            if (tradeTime.hasNightPlate()) {
                                value = getKlineTimeInMinute(dayTime + 24 * 60);
                            } else {
                                value = closeTime;
                            }
                            return value;
                        }

                        if (pushTime >= closeTime) {
                            preCloseTime = closeTime;
                            preOpenTime = startTime;
                            break;
                        }

                        startTime = pushTime;
                    }
                } else {
                    preCloseTime = openTime;
                    preOpenTime = preCloseTime;
                }
            }
        }
        return value;
    }

    /**
     * Gives the bar time for periods handled by session arithmetic. Inside a session it is the
     * trade-day start plus the bar end in minutes; outside, it is the next multiple of the period
     * above the server time floored to timeMode.
     */
    private long getNewTimeByPeriod() {
        long newTime = -1L;
        long todayTime;
        int marketTime = getKlineTimeInMinute(0);
        long serverTime = (this.serverTime / this.timeMode) * this.timeMode;
        // Hourly bars outside sessions: with isIntegralPoint they end on the hour (10:20 gives
        // 11:00). Otherwise they end on half hours, adding 60 minutes past the half hour and 30
        // before it (10:40 floors to 10:30 and gives 11:30; 10:10 gives 10:30).
        if (this.timePeriod == 3600000L) {
            if (marketTime == -1) {
                if (isIntegralPoint) {
                    newTime = (serverTime / this.timePeriod) * this.timePeriod + this.timePeriod;
                } else {
                    long gap = (serverTime % this.timePeriod);
                    long frame = 1800000L;
                    newTime = (serverTime / frame) * frame;
                    if (gap >= 30L * 60 * 1000) {
                        newTime += 60 * 60 * 1000L;
                    } else {
                        newTime += frame;
                    }
                }
            } else {
                long minute = 60000L;
                todayTime = getTradeDayTime() + marketTime * minute;
                newTime = todayTime;
            }
        } else {
            if (marketTime == -1) {
                newTime = (serverTime / this.timePeriod) * this.timePeriod + this.timePeriod;
            } else {
                long minute = 60000L;
                todayTime = getTradeDayTime() + marketTime * minute;
                newTime = todayTime;
            }
        }
        return newTime;
    }

    /**
     * Passes the formatted server time to marketInfo.getCurrentTradeDay() and parses the returned
     * text with the same pattern to get the trade-day start in milliseconds. Without market info,
     * or on a parse failure, it floors the server time to a multiple of 86400000 ms, which is
     * midnight UTC.
     */
    private long getTradeDayTime() {
        long todayTime = -1L;
        if (marketInfo != null) {
            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-M-d H:m:s", Locale.getDefault());
            String serverTimeString = sdf.format(new Date(serverTime));
            String tradeDayString = marketInfo.getCurrentTradeDay(serverTimeString);
            Date tradeDayTimeDate;
            try {
                tradeDayTimeDate = sdf.parse(tradeDayString);
                if (tradeDayTimeDate != null) {
                    return tradeDayTimeDate.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (todayTime == -1L) {
            todayTime = (serverTime / (1000 * 60 * 60 * 24L)) * (1000 * 60 * 60 * 24L);
        }
        return todayTime;
    }

    /**
     * 获取当前服务器的真实K线时间
     */
    public long getKlineTime() {
        long newTime = -1;

        // One-minute bars use the server time plus offset, daily and weekly bars use the
        // session-aware day time, and every other period, monthly included, goes through
        // getNewTimeByPeriod().
        if (timePeriod == 60000L) {
            newTime = serverTime + offset;
        } else if (timePeriod == 86400000L) {
            newTime = getKlineTimeInDay();
        } else if (timePeriod == 86400000L * 7) {
            newTime = getKlineTimeInDay();
        } else {
            newTime = getNewTimeByPeriod();
        }
        return newTime;
    }

    /**
     * 判断是否刷新界面创建新的K线数据
     */
    public boolean isNewTimeKline() {
        boolean isCreateKLine = false;

        // One-minute bars compare timeMode buckets of the bar time and the last bar. Example with
        // timeMode 60000: a server time of 10:05:20 gives a bar time of 10:06:20, so bucket 10:06
        // against a last bar in 10:05 creates a new bar.
        if (timePeriod == 60000L) {
            long currentTime = getKlineTime();
            long currentDayTime = currentTime / timeMode;
            long lastKlineDayTime = lastKlineTime / timeMode;
            LogUtils.DEBUG
                    .i("test",
                            "serverTime=" + currentTime + "/" + DateTimeUtils.getTime(currentTime)
                                    + ",lastKlineTime=" + lastKlineTime + "/" + DateTimeUtils
                                    .getTime(lastKlineTime) + ",timeMode=" + timeMode);
            LogUtils.DEBUG.i("test",
                    "dayTime=" + currentDayTime + ", lastKlineDayTime=" + lastKlineDayTime);

            isCreateKLine = currentDayTime > lastKlineDayTime;
        } else if (timePeriod == 86400000L) {
            String dailyTime = DateTimeUtils.convertToDate(getKlineTime(), "yyyy-MM-dd");
            String lastKlineDailyTime = DateTimeUtils.convertToDate(lastKlineTime, "yyyy-MM-dd");

            // A new daily bar is created only when the dates differ and the bar date is later, so
            // an earlier date never starts one.
            if (!TextUtils.equals(dailyTime, lastKlineDailyTime)) {
                double today = DateTimeUtils.convert2Time(dailyTime, "yyyy-MM-dd");
                double todayKline = DateTimeUtils.convert2Time(lastKlineDailyTime, "yyyy-MM-dd");
                isCreateKLine = today > todayKline;
            }
        } else if (timePeriod == 86400000L * 7) {
            // The weekly check compares the date of the raw server time, not getKlineTime(), with
            // the last bar's date.
            String lastKlineDate = DateTimeUtils.getTime(lastKlineTime, "yyyy-MM-dd");
            String date = DateTimeUtils.getTime(serverTime, "yyyy-MM-dd");
            isCreateKLine = DateTimeUtils.getTime(date, "yyyy-MM-dd") > DateTimeUtils.getTime
                    (lastKlineDate, "yyyy-MM-dd");
        } else if (timePeriod == 86400000L * 30) {
            long serverTimeMonth = serverTime / timeMode;
            long klineTimeMonth = lastKlineTime / timeMode;
            isCreateKLine = serverTimeMonth > klineTimeMonth;
        } else {
            long genTime = getNewTimeByPeriod();
            long currentServerTime = (this.serverTime / this.timeMode) * this.timeMode;
            // The bar is new if the generated bar end has passed the last bar's time or the
            // floored server time has reached it.
            isCreateKLine = genTime > lastKlineTime || currentServerTime >= lastKlineTime;
        }
        return isCreateKLine;
    }

    /**
     * 判断当前的k线是否为同一时间
     */
    public boolean isSameTimeKline() {
        // Mostly the mirror of isNewTimeKline(); for the other periods its condition is the exact
        // negation, so exactly one of the two is true.
        boolean isCurrentKLine = false;

        if (timePeriod == 60000L) {
            long currentTime = getKlineTime();
            long currentDayTime = currentTime / timeMode;
            long lastKlineDayTime = lastKlineTime / timeMode;
            // A zero bucket, meaning a bar time below one timeMode, is never treated as the
            // current bar.
            isCurrentKLine = (currentDayTime == lastKlineDayTime) && currentDayTime != 0;
        } else if (timePeriod == 86400000L) {
            String tradeDate = DateTimeUtils.convertToDate(getKlineTime(), "yyyy-MM-dd");
            String lastKlineDate = DateTimeUtils.convertToDate(lastKlineTime, "yyyy-MM-dd");

            isCurrentKLine = TextUtils.equals(tradeDate, lastKlineDate);
        } else if (timePeriod == 86400000L * 7) {
            String lastKlineWeekDay = DateTimeUtils.getTime(lastKlineTime, "yyyy-MM-dd");
            String currentWeekDay = DateTimeUtils.getTime(serverTime, "yyyy-MM-dd");

            // Weekly bars count as the same only when the server time and the last bar have the
            // same calendar date string.
            isCurrentKLine = TextUtils.equals(lastKlineWeekDay, currentWeekDay);
        } else if (timePeriod == 86400000L * 30) {
            long serverTimeMonth = serverTime / timeMode;
            long klineTimeMonth = lastKlineTime / timeMode;
            isCurrentKLine = serverTimeMonth == klineTimeMonth;
        } else {
            long genTime = getNewTimeByPeriod();
            long currentServerTime = (this.serverTime / this.timeMode) * this.timeMode;
            isCurrentKLine = genTime <= lastKlineTime && currentServerTime < lastKlineTime;
        }
        return isCurrentKLine;
    }

    /**
     * Must be called before any check. The minute, monthly and other-period paths divide by
     * timeMode, so it must not be zero. isIntegralPoint is true when second is a multiple of 60
     * (120 yes, 90 no).
     */
    public void reset(long serverTime, long lastKlineTime, long timeMode, long timePeriod,
            int second) {
        this.serverTime = serverTime;
        this.lastKlineTime = lastKlineTime;
        this.timeMode = timeMode;
        this.timePeriod = timePeriod;
        // Only a one-minute timeMode gets a non-zero offset, which moves one-minute bar times a
        // minute ahead of the server time.
        this.offset = timeMode != 60000L ? 0 : timeMode;
        this.isIntegralPoint = second % 60 == 0;
    }

    public void setOCTime(MarketInfo marketInfo, SymbolOCTime mSymbolOCTime) {
        // Symbol-specific sessions take precedence over the market's; marketInfo is still kept for
        // the trade-day lookup.
        this.tradeTime = mSymbolOCTime != null ? mSymbolOCTime : marketInfo;
        this.marketInfo = marketInfo;
    }
}
