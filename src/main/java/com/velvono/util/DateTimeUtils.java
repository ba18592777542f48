/*
 * Converts between date strings, epoch milliseconds and formatted output, and converts clock times
 * between UTC, Beijing (+8h) and US Eastern time. Most parsing goes through fresh SimpleDateFormat
 * instances in the device locale and time zone. The shared yyyy-M-d H:m:s formatter is guarded by
 * syncObj, and on API 26+ the java.time paths reuse cached DateTimeFormatters. Time-zone shifts
 * are done by adding whole hours to parsed millis and formatting the result in the device zone, so
 * the output shows the target zone's wall clock. Failed parses fall back to the current time, 0 or
 * the input string, depending on the method.
 */
package com.velvono.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理日期和时间转换相关数据工具类
 */
public class DateTimeUtils {
    /**
     * Lock held around every use of the shared formatFullWithSecond here, because SimpleDateFormat
     * keeps mutable parse state and concurrent callers would corrupt each other's results.
     */
    private static final Object syncObj = new Object();
    /**
     * Keyed by pattern string; each formatter captures Locale.getDefault() when first built, so a
     * later locale change does not affect patterns already cached.
     */
    private static final ConcurrentHashMap<String, DateTimeFormatter> FORMATTER_CACHE = new ConcurrentHashMap<>();
    public static final Locale DEFAULT_LOCALE = Locale.CHINA;

    private DateTimeUtils() {
    }

    /**
     * Always builds a new formatter and bypasses FORMATTER_CACHE; internal parsing uses
     * getFormatter instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static DateTimeFormatter createFormatter(String pattern) {
        return buildFormatter(pattern);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static DateTimeFormatter getFormatter(String pattern) {
        // computeIfAbsent builds at most one formatter per pattern even under concurrent calls;
        // DateTimeFormatter is immutable, so sharing it needs no lock.
        return FORMATTER_CACHE.computeIfAbsent(pattern, DateTimeUtils::buildFormatter);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static DateTimeFormatter buildFormatter(String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.getDefault());
    }

    public static final String P_YMD = "yyyy-MM-dd";
    public static final String P_HM = "HH:mm";
    public static final String P_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Single-letter H, m and s also accept unpadded fields, so "2020-1-2 9:5:0"-style clock parts
     * parse with this pattern.
     */
    public static final String P_YMDHMS2 = "yyyy-MM-dd H:m:s";
    public static final String P_YMDHMS3 = "yyyy-MM-dd H:m:s.SSSSSS";
    public static final SimpleDateFormat formatImOnlyTime = new SimpleDateFormat("HH:mm", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatImWithoutYear = new SimpleDateFormat("M-d HH:mm", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatMD_HM_WEEK = new SimpleDateFormat("MM-dd HH:mm E", DEFAULT_LOCALE);
    private static final SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss", DEFAULT_LOCALE);
    private static final SimpleDateFormat formatYMDHMSS = new SimpleDateFormat("yyyyMMddHHmmssSSS", DEFAULT_LOCALE);

    /**
     * Shared by getTime, getTimeBy, getDate2 and getCurrentTimeString, which all take syncObj
     * before touching it.
     */
    public static final SimpleDateFormat formatFullWithSecond = new SimpleDateFormat("yyyy-M-d H:m:s", DEFAULT_LOCALE);

    public static final SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat("yyyy-MM-dd", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatSimpleFullDateTrade = new SimpleDateFormat("yyyyMMdd", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatMD = new SimpleDateFormat("MM-dd", DEFAULT_LOCALE);

    /**
     * 取得当前系统时间标准字符串。
     *
     * @return 时间显示字符串
     */
    public static String getCurrentTimeString() {
        try {
            synchronized (syncObj) {
                return formatFullWithSecond.format(new Date());
            }
        } catch (Exception e) {
            // Any formatting failure yields an empty string rather than propagating.
            return "";
        }
    }

    /**
     * 日期转字符串
     *
     * @return datestr
     */
    public static String getDateTime() {
        return formatSimpleFullDate.format(new Date());
    }

    /**
     * 获取美国东部时间
     */
    public static String getUSEastTime(String dataTime, String pattern, String out) {
        // Parses dataTime in the device zone and shifts it by the US Eastern hour offset. The
        // result is then formatted in the device zone, so an input read as UTC 12:00 prints as
        // 08:00 during daylight saving.
        long time = getUSEastTime(dataTime, pattern);
        return getTime(time, out);
    }

    /**
     * 获取北京时间
     */
    public static String getCNTime(String dataTime, String pattern, String out) {
        // Same scheme with +8h: an input treated as UTC 12:00 is printed as 20:00 Beijing wall
        // time.
        long time = getCNTime(dataTime, pattern);
        return getTime(time, out);
    }

    public static long getCNTime(String dataTime, String pattern) {
        return getTimeByTimeZone(dataTime, pattern, CN_TIME_ZONE);
    }

    public static long getTimeByTimeZone(String dataTime, String pattern, int zone) {
        // zone is whole hours; getTime(String, String) returns 0 on a parse failure, so a bad
        // input yields just the offset itself.
        return getTime(dataTime, pattern) + zone * 60 * 60 * 1000;
    }

    public static long getUSEastTime(String dataTime, String pattern) {
        return getTime(dataTime, pattern) + getUSEastTimeZone() * 60 * 60 * 1000;
    }

    public static int getUSEastTimeZone() {
        // Eastern time is UTC-4 while daylight saving is in effect and UTC-5 otherwise.
        return isDaylightSavings() ? -4 : -5;
    }

    /**
     * @return 0、1、2 对应不同的交易时段，不在任何时段时返回 -1
     */
    public static int getUSTradeState(String timeStr) {
        // Evaluated once so that all three window boundaries use the same daylight-saving
        // decision.
        boolean isDaylightSavings = isDaylightSavings();

        if (TextUtils.isEmpty(timeStr)) {
            // An empty argument means "now", taken as the current UTC wall-clock time so that the
            // +8h shift below lands on Beijing time.
            timeStr = getUTCTime("yyyy-MM-dd HH:mm:ss");
        }
        //换算成北京时间
        long currentTime = getTime(timeStr, "yyyy-MM-dd HH:mm:ss") + CN_TIME_ZONE * 60 * 60 * 1000L;
        // The window boundaries are built on the calendar day of timeStr itself, before the +8h
        // shift. A timeStr without a space makes substring throw here.
        String day = timeStr.substring(0, timeStr.indexOf(" "));

        // Boundaries are Beijing clock times and move one hour later outside daylight saving.
        // Window 0 runs from 16:00 to 21:30:02 (or 17:00 to 22:30:02).
        String stock_state = new StringBuilder().append(day).append(" ").append(isDaylightSavings ? "16:00:00" : "17:00:00").toString();
        String stock_state2 = new StringBuilder().append(day).append(" ").append(isDaylightSavings ? "21:30:02" : "22:30:02").toString();
        String stock_state3 = new StringBuilder().append(day).append(" ").append(isDaylightSavings ? "21:30:00" : "22:30:00").toString();

        long stock_time = getTime(stock_state, "yyyy-MM-dd HH:mm:ss");
        long stock_time2 = getTime(stock_state2, "yyyy-MM-dd HH:mm:ss");
        long stock_time3 = getTime(stock_state3, "yyyy-MM-dd HH:mm:ss");
        // Window 1 ends 6h31m after its 21:30 start, at 04:01 the next day. Window 2 starts 6h30m
        // after it, at 04:00, and ends 10h31m after it, at 08:01.
        long stock_time4 = stock_time3 + 1000 * 60 * 60 * 6 + 1000 * 60 * 31;
        long stock_time5 = stock_time3 + 1000 * 60 * 60 * 6 + 1000 * 60 * 30;
        long stock_time6 = stock_time3 + 1000 * 60 * 60 * 10 + 1000 * 60 * 31;

        state:
        {
            // The checks run in order, so instants where windows overlap get the earlier state:
            // 21:30:00–21:30:02 returns 0 and 04:00–04:01 returns 1.
            if (currentTime >= stock_time && currentTime <= stock_time2) {
                return 0;
            }
            if (currentTime >= stock_time3 && currentTime <= stock_time4) {
                return 1;
            }
            if (currentTime >= stock_time5 && currentTime <= stock_time6) {
                return 2;
            }
            return -1;
        }
    }

    public static boolean isDaylightSavings() {
        // On the API 26+ branch the zone rules decide. The current device wall-clock time is
        // interpreted as a New York local time and checked for daylight saving.
        if (UIUtils.isAPILevelUp26()) {
            ZoneId newYorkZone = ZoneId.of("America/New_York");
            LocalDateTime localDateTime = LocalDateTime.now();
            ZonedDateTime aDateTime = localDateTime.atZone(newYorkZone);

            return newYorkZone.getRules().isDaylightSavings(aDateTime.toInstant());
        } else {
            // Fallback path: the current UTC wall-clock value is compared against the table's
            // start/end strings, which are parsed in the same device zone, so both sides are
            // like-for-like wall-clock readings.
            long time = getLongUTCTime("yyyy-MM-dd HH:mm:ss");
            for (Pair<String, String> pair : getDays()) {
                String start = pair.first;
                String end = pair.second;
                long startTime = getTime(start, "yyyy-MM-dd HH:mm:ss");
                long endTime = getTime(end, "yyyy-MM-dd HH:mm:ss");
                // Both ends are inclusive. Outside the years covered by getDays() this path always
                // returns false.
                if (time >= startTime && time <= endTime) {
                    return true;
                }
            }
            return false;
        }
    }

    private static List<Pair<String, String>> getDays() {
        // Each pair holds the start and end of one year's US daylight-saving period, as wall-clock
        // strings in yyyy-MM-dd HH:mm:ss.
        List<Pair<String, String>> list = new ArrayList<>(12);
        list.add(new Pair<>("2020-03-08 02:00:00", "2020-11-01 02:00:00"));
        list.add(new Pair<>("2021-03-14 02:00:00", "2021-11-07 02:00:00"));
        list.add(new Pair<>("2022-03-13 02:00:00", "2022-11-06 02:00:00"));
        list.add(new Pair<>("2023-03-12 02:00:00", "2023-11-05 02:00:00"));
        list.add(new Pair<>("2024-03-10 02:00:00", "2024-11-03 02:00:00"));
        list.add(new Pair<>("2025-03-09 02:00:00", "2025-11-02 02:00:00"));
        list.add(new Pair<>("2026-03-08 02:00:00", "2026-11-01 02:00:00"));
        list.add(new Pair<>("2027-03-14 02:00:00", "2027-11-07 02:00:00"));
        list.add(new Pair<>("2028-03-12 02:00:00", "2028-11-05 02:00:00"));
        list.add(new Pair<>("2029-03-11 02:00:00", "2029-11-04 02:00:00"));
        list.add(new Pair<>("2030-03-10 02:00:00", "2030-11-03 02:00:00"));
        list.add(new Pair<>("2031-03-09 02:00:00", "2031-11-02 02:00:00"));
        return list;
    }

    public static String getUTCTime() {
        return getUTCTime("yyyy-M-d H:m:s.SSSSSS");
    }

    /**
     * 获取长型utc时间戳
     *
     * @return
     */
    public static long getLongUTCTime() {
        return getLongUTCTime("yyyy-M-d H:m:s.SSSSSS");
    }

    /**
     * 与北京时间偏移=8h,转成北京时间
     */
    public static long getOffsetTimeBeijing() {
        // 8 × 3,600,000 = 28,800,000 ms.
        return 60 * 60 * 1000 * CN_TIME_ZONE;
    }

    /**
     * 与utc时间的偏移,转成utc时间
     */
    public static long getOffsetTime2UTC() {
        return getOffsetTime2UTC(new Date().getTime());
    }

    /**
     * 与utc时间的偏移,转成utc时间
     */
    public static long getOffsetTime2UTC(long time) {
        // The formatter only supplies the device default zone; getOffset includes any
        // daylight-saving shift in effect at time.
        SimpleDateFormat format = new SimpleDateFormat(P_YMDHMS3, Locale.getDefault());
        TimeZone timeZone = format.getTimeZone();
        return timeZone.getOffset(time);
    }

    public static long convert2Time(String date, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Only ParseException is caught here; in that case the current time is returned, so
            // callers cannot tell a failed parse from "now".
            Date d = format.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long convert2TimeWithFormatter(String date, String pattern) {
        try {
            DateTimeFormatter formatter = getFormatter(pattern);
            // parseBest tries LocalDateTime first and then LocalDate, so a date-only pattern such
            // as yyyy-MM-dd is accepted and resolved to local midnight.
            TemporalAccessor accessor = formatter.parseBest(date, LocalDateTime::from, LocalDate::from);
            if (accessor instanceof LocalDateTime) {
                LocalDateTime localDateTime = (LocalDateTime) accessor;
                // Wall-clock values are anchored in the device's default zone to get epoch millis.
                return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } else if (accessor instanceof LocalDate) {
                LocalDate localDate = (LocalDate) accessor;
                return localDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
        } catch (DateTimeParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public static String convertToDate(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    public static String formatDate(String date, String from, String out) {
        try {
            SimpleDateFormat fromFormat = new SimpleDateFormat(from, Locale.getDefault());
            SimpleDateFormat outFormat = new SimpleDateFormat(out, Locale.getDefault());
            // requireNonNull turns a null parse result into a NullPointerException, which the
            // catch treats like a parse failure and answers with the unchanged input.
            return outFormat.format(Objects.requireNonNull(fromFormat.parse(date)));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return date;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String formatDateWithFormatter(String date, String from, String out) {
        try {
            DateTimeFormatter fromFormatter = getFormatter(from);
            DateTimeFormatter outFormatter = getFormatter(out);
            TemporalAccessor accessor = fromFormatter.parseBest(date, LocalDateTime::from, LocalDate::from);
            if (accessor instanceof LocalDateTime) {
                LocalDateTime localDateTime = (LocalDateTime) accessor;
                return outFormatter.format(localDateTime);
            } else if (accessor instanceof LocalDate) {
                LocalDate localDate = (LocalDate) accessor;
                // Date-only input is widened to start of day, so any time fields in out print as
                // zero.
                LocalDateTime localDateTime = localDate.atStartOfDay();
                return outFormatter.format(localDateTime);
            }
        } catch (DateTimeParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Reached on any parse failure or an unmatched accessor type, returning the input
        // unchanged.
        return date;
    }

    /**
     * 获取两个指定时间的时间差
     *
     * @param time1 前一个时间
     * @param time2 后一个时间
     * @return 相差的分钟数
     */
    public static long getDistanceTimes(String time1, String time2) {
        try {
            DateFormat df;
            Date one, two;
            long minute;

            df = new SimpleDateFormat(P_YMDHMS, Locale.getDefault());
            one = df.parse(time1);
            two = df.parse(time2);
            // Result is time1 minus time2 in whole minutes, truncated toward zero. For example,
            // 10:05:30 and 10:00:00 on the same day give 330,000 ms / 60,000 = 5, and the sign
            // flips if time1 is earlier. Any failure returns 0.
            minute = (one.getTime() - two.getTime()) / (60 * 1000);

            return minute;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isWorkDay() {
        // Defaults: Calendar days 2 through 6 (Monday to Friday), from 9:00 through 16:30
        // inclusive.
        return isWorkDay(new Pair<>(2, 6), new Pair<>(9, 0), new Pair<>(16, 30));
    }

    public static long getCurrentDayTime(int hour, int minute, int second) throws ParseException, NullPointerException {
        String day = new SimpleDateFormat(P_YMD, DEFAULT_LOCALE).format(new Date());
        // Today's date in the device zone is joined with unpadded h:m:s. For example, hour 9,
        // minute 5, second 0 gives "… 9:5:0", which the H:m:s pattern accepts.
        Date date = new SimpleDateFormat("yyyy-MM-dd H:m:s", DEFAULT_LOCALE).parse(day + " " + hour + ":" + minute + ":" + second);
        Objects.requireNonNull(date);
        return date.getTime();
    }

    /**
     * 获取系统时区
     *
     * @return int[时区，分钟]
     */
    public static int[] getTimeZone() {
        // 默认北京时间
        int[] result = new int[]{CN_TIME_ZONE, 0};
        try {
            Locale locale = Locale.getDefault();
            TimeZone tz = TimeZone.getTimeZone("GMT");
            Calendar c = Calendar.getInstance(tz, locale);
            Date d = c.getTime();
            // The formatter runs in the device default zone, so "Z" prints the device's own offset
            // such as +0800, not GMT's.
            SimpleDateFormat sdf = new SimpleDateFormat("Z", locale);
            String gmt = sdf.format(d);
            if (!TextUtils.isEmpty(gmt)) {
                gmt = gmt.toLowerCase(locale);
                int pos = gmt.indexOf("+");
                int negation = gmt.indexOf("-");
                if (pos >= 0) { //有+号
                    gmt = gmt.substring(pos + 1);
                    if (gmt.length() >= 2) {
                        // For +0800 this yields hours 8 and, below, minutes 0.
                        result[0] = Integer.parseInt(gmt.substring(0, 2)); //小时
                    }
                    if (gmt.length() >= 4) {
                        int index = gmt.indexOf(":");
                        if (index >= 0) {
                            // Covers a colon-separated form: for "05:30" the colon is at index 2
                            // and characters 3–5 give 30.
                            result[1] = Integer.parseInt(gmt.substring(index + 1, 5));
                        } else {
                            result[1] = Integer.parseInt(gmt.substring(2, 4));//分钟
                        }
                    }
                } else if (negation >= 0) { //有-号
                    gmt = gmt.substring(negation + 1);
                    if (gmt.length() >= 2) {
                        result[0] = Integer.parseInt(gmt.substring(0, 2)) * -1; //小时
                    }
                    if (gmt.length() >= 4) {
                        // Both parts are negated, so -0330 yields {-3, -30}.
                        result[1] = Integer.parseInt(gmt.substring(2, 4)) * -1; //分钟
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the Beijing default {8, 0} set above is returned.
            return result;
        }
        return result;
    }

    /**
     * 获取标准utc系统时间
     *
     * @return
     */
    public static String getUTCTime(String pattern) {
        long currentTime = new Date().getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        TimeZone timeZone = format.getTimeZone();
        // Subtracting the current offset and then formatting in the same zone prints the UTC wall
        // clock. On a +8h device at 20:00 local, this prints 12:00.
        int rawOffset = timeZone.getOffset(currentTime);
        return format.format(new Date(currentTime - rawOffset));
    }

    /**
     * 获取长整型系统时间
     *
     * @return
     */
    public static long getLongUTCTime(String pattern) {
        long currentTime = new Date().getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        TimeZone timeZone = format.getTimeZone();
        int rawOffset = timeZone.getOffset(currentTime);
        // The returned value is not a true epoch instant. It is shifted so that rendering it in
        // the device zone shows the UTC wall clock, which is how isDaylightSavings compares it
        // with locally parsed strings.
        return currentTime - rawOffset;
    }

    /**
     * 求某天所在月最大天 最大为31
     *
     * @param year  年份
     * @param month 月份，从0开始
     * @return 日 number
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 0 of the following month rolls back to the last day of the requested month. month 0
        // gives 31, and month 1 of a leap year gives 29.
        calendar.set(year, month + 1, 0);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Durations in milliseconds. MONTH and YEAR are fixed 30- and 365-day spans, computed as long.
     * DAY (86,400,000) and WEEK still fit in int.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int HOUR = 60 * MINUTE;
    public static final int DAY = 24 * HOUR;
    public static final long WEEK = 7 * DAY;
    public static final long MONTH = 30L * DAY;
    public static final long YEAR = 365L * DAY;
    public static final int CN_TIME_ZONE = 8;

    /**
     * 按指定格式解析时间并换算成指定单位
     *
     * @param time    时间
     * @param pattern 时间格式
     * @param unit  单位，SECOND、MINUTE、HOUR、DAY、WEEK、MONTH、YEAR 之一时按该单位换算，否则返回毫秒
     * @return 换算后的时间
     */
    public static long getUnixTime(String time, String pattern, long unit) {
        long unixTime = getUnixTime(time, pattern);
        // Only these exact constants divide the result. For example, MINUTE turns 120,000 ms into
        // 2, while any other value such as 5,000 leaves the milliseconds unchanged.
        if (unit == SECOND || unit == MINUTE || unit == HOUR || unit == DAY || unit == WEEK || unit == MONTH || unit == YEAR) {
            unixTime = unixTime / unit;
        }
        return unixTime;
    }

    /**
     * 根据日期获取星期
     *
     * @param date
     * @return
     */
    public static String getWeek(Date date) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Maps Calendar's Sunday=1 … Saturday=7 to Chinese weekday names. Any other value leaves
        // the empty string.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "星期天";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    public static String getWeek(String pattern, String date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // getDate falls back to the current date on failure, so an unparsable date gives today's
        // weekday.
        Date d = getDate(format, date);
        return getWeek(d);
    }

    /**
     * 按指定格式解析时间，返回毫秒时间戳，失败返回 0
     */
    public static long getUnixTime(String time, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = format.parse(time);

            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getTime(String), a failed parse here yields 0 rather than the current time.
        return 0;
    }

    public static int getDays(String open_time) {
        long open = getTime(open_time);
        long current = new Date().getTime();
        // Whole days elapsed, truncated; an unparsable open_time falls back to now and so gives 0.
        return (int) ((current - open) / (24 * 60 * 60 * 1000));
    }

    public static String getTimeWithYMDHMS() {
        return formatYMDHMS.format(new Date());
    }

    public static String getTimeWithYMDHMSS() {
        return formatYMDHMSS.format(new Date());
    }

    public static String getTimeWithYMD() {
        return formatSimpleFullDateTrade.format(new Date());
    }

    public static String getDayByServerTime(String serverTime) {
        String date;
        try {
            int index = serverTime.indexOf(" ");
            // Keeps only the date part and appends midnight in the unpadded form that
            // formatFullWithSecond parses. Without a space, substring(0, -1) throws and the input
            // is returned as is.
            date = serverTime.substring(0, index) + " 0:0:0";
        } catch (Exception e) {
            LogUtils.DEBUG.e("DateTimeUtils", "serverTime>>" + serverTime);
            e.printStackTrace();
            return serverTime;
        }
        return date;
    }

    public static String getDayOnly(String time) {
        String day = "";
        int i = time.indexOf(" ");
        if (i != -1) {
            day = time.substring(0, i);
        } else {
            // Input with no space is treated as already being just a day.
            day = time;
        }
        return day;
    }

    /**
     * 获取特定时间距当天零点的分钟数
     *
     * @param open_time
     * @return
     */
    public static long getMinute(String open_time) {
        long day = getTime(getDayByServerTime(open_time));
        long open = getTime(open_time);
        // Difference from that day's midnight, in minutes; an open time of 9:30:0 gives 570.
        return (open - day) / (60 * 1000);
    }

    /**
     * 解析 yyyy-M-d H:m:s 格式的时间，失败时返回默认值，默认值为 0 时返回当前时间
     *
     * @param date
     * @return
     */
    public static long getTimeBy(String date, long defaultValue) {
        try {
            synchronized (syncObj) {
                return formatFullWithSecond.parse(date).getTime();
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("DateTimeUtils", "time>>" + date, e);
            // Because 0 is taken to mean "use now", callers cannot choose 0 itself as the fallback
            // value.
            return defaultValue == 0 ? getCurrentTime() : defaultValue;
        }
    }

    public static long getTime(String date, long offset) {
        try {
            synchronized (syncObj) {
                // offset is added to the parsed time in milliseconds. On failure the current time
                // is returned without it.
                return formatFullWithSecond.parse(date).getTime() + offset;
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("DateTimeUtils", "time>>" + date);
            return getCurrentTime();
        }
    }

    public static long getTime(String date) {
        return getTimeBy(date, 0);
    }

    public static String getTime(long date) {
        synchronized (syncObj) {
            return formatFullWithSecond.format(new Date(date));
        }
    }

    public static String getTime(long date, String out) {
        return getTime(date, out, Locale.getDefault());
    }

    public static String getTime(long date, String out, Locale locale) {
        synchronized (syncObj) {
            return new SimpleDateFormat(out, locale).format(new Date(date));
        }
    }

    /**
     * 返回时区（小时）
     *
     * @param isUSEast true 返回美东时区，否则返回系统时区
     * @return
     */
    public static int getTimeZone(boolean isUSEast) {
        if (isUSEast) {
            return getUSEastTimeZone();
        }

        // Only the hour part of the system offset is returned, so +0530 yields 5.
        return getTimeZone()[0];
    }

    public static long getZeroTime(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String time = format.format(date);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Re-parsing the date-only string with a midnight time gives local midnight of date's
            // day in the device zone; failure gives 0.
            return format.parse(time + " 00:00:00").getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getZeroTime(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String t = format.format(new Date(time));
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Unlike the Date overload, this lands one second after local midnight.
            return format.parse(t + " 00:00:01").getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getTimeBy(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static long getDate(String date) {
        try {
            // Failures are logged and fall back to the current time.
            return formatSimpleFullDate.parse(date).getTime();
        } catch (Exception e) {
            LogUtils.DEBUG.e("DateTimeUtils", "day>>" + date);
            return getCurrentTime();
        }
    }

    /**
     * 按指定格式解析日期
     *
     * @param date
     * @return
     */
    public static long getDate(String date, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return format.parse(date).getTime();
        } catch (Exception e) {
            LogUtils.DEBUG.e("DateTimeUtils", "day>>" + date);
            return getCurrentTime();
        }
    }

    public static Date getDate(SimpleDateFormat simpleDateFormat, String date) {
        try {
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            // Any parse failure yields the current moment, never null.
            return new Date();
        }
    }

    public static long getTime(String time, String pattern) {
        synchronized (syncObj) {
            try {
                // A new instance is parsed here, not the shared formatFullWithSecond. Failure
                // returns 0, unlike getTime(String), which falls back to now.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                return format.parse(time).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * yyyy-M-d H:m:s
     *
     * @param date
     * @return
     */
    public static Date getDate2(String date) {
        try {
            synchronized (syncObj) {
                return formatFullWithSecond.parse(date);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("DateTimeUtils", "time>>" + date, e);
            return new Date();
        }
    }

    public static long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * 判断当前工作时间，默认为周一-周五，9:00-16:30 之间。
     *
     * @param incl 调整默认工作日，first、second: 1-周天，7-周六
     * @param from 调整默认开始时间，first: 时; second: 分
     * @param to   调整默认结束时间，first: 时; second: 分
     * @return true
     */
    public static boolean isWorkDay(Pair<Integer, Integer> incl, Pair<Integer, Integer> from, Pair<Integer, Integer> to) {
        // All fields are read in the device's default zone and locale.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);     //返回1星期天,2是星期一... 7星期六,
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        //判断
        boolean inclDay = dayOfWeek >= incl.first && dayOfWeek <= incl.second;                  //工作日
        // True when the hour is past the start hour, or equal to it with the minute at or after
        // the start minute. With the defaults, 9:00 passes and 8:59 does not.
        boolean inclFrom = hour >= from.first + 1 || (hour == from.first && minute >= from.second);
        // End is inclusive to the minute, so with the defaults 16:30 passes and 16:31 fails.
        boolean inclEnd = hour < to.first || (hour == to.first && minute <= to.second);

        return inclDay && inclFrom && inclEnd;
    }

    public static String getLocalTime() {
        // Uses zero-padded fields in the device zone, unlike getCurrentTimeString's unpadded
        // yyyy-M-d H:m:s.
        SimpleDateFormat format = new SimpleDateFormat(P_YMDHMS, Locale.getDefault());
        return format.format(new Date());
    }
}
