/*
 * Holds one market's trading calendar and session layout, filled either by Gson from cached JSON
 * or by copy() from the quote protocol's trade-time bean, and answers time questions for refresh
 * and chart logic. copy(DZTradeTime, String) rebuilds day, nextTradeDay, tradeTimeList, openTime,
 * callAuction, the minute-offset ocTimeList and the string sections in one synchronized pass. The
 * ITradeTime getters read ocTimeList, while getLineCount and isTradeTime read a locked copy of
 * sections. Trade-day lookups prefer the explicit day fields and fall back to scanning
 * tradeTimeList, and toJsonString writes the Gson-mapped fields back out.
 */
package com.velvono.quote.entity2;

import app.text.TextUtilsKt;

import android.text.TextUtils;

import com.velvono.http.HttpContentParams;
import com.velvono.quote.MarketUtils;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;
import com.google.gson.annotations.SerializedName;

import dz.app.quote.bean.DZMarketInfo;
import dz.app.quote.bean.DZTradeTime;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class MarketInfo implements ITradeTime, java.io.Serializable {
    /**
     * Compact day format of the protocol's day fields and of copy(List) input; stored days are
     * reformatted into TARGET_PATTERN.
     */
    public static final String DEF_PATTERN = "yyyyMMdd";
    /**
     * Full timestamp format for session open and close strings and for the stored day,
     * nextTradeDay and tradeTimeList entries.
     */
    public static final String TARGET_PATTERN = "yyyy-MM-dd HH:mm:ss";

    @SerializedName("type")
    public int type;

    @SerializedName("bigmarket")
    public int bigMarket;

    @SerializedName("market")
    public int market;
    @SerializedName("symboltype")
    public int symbolType = -1;
    @SerializedName("timezone")
    public int timeZone;

    /**
     * Seconds from the trade day's midnight to the open, as set by copy(); isClearTime and
     * inNightPlateTime divide it by 60 to get minutes.
     */
    @SerializedName("opentime")
    public long openTime;

    @SerializedName("marketname")
    public String marketName;

    @SerializedName("servertime")
    public String serverTime;

    @SerializedName("showvolumeunit")
    public int showVolumeUnit;
    @SerializedName("calctype")
    public int calcType;// 是否使用结算价计算涨跌幅

    /**
     * When non-empty, getNextTradeDay returns it directly; copy() blanks it when the current time
     * already falls on the protocol's next day, forcing the list lookup.
     */
    public String nextTradeDay;

    @SerializedName("tradeday")
    public String day;

    /**
     * Only replaced by copy() when the protocol auction has both open and close; otherwise the
     * previous value stays.
     */
    @SerializedName("callauction")
    public CallAuction callAuction;

    public CallAuctionStr auction;
    public CallAuctionStr midDay;
    /**
     * 盘前
     */
    public CallAuctionStr prevMarket;

    /**
     * 盘后
     */
    public CallAuctionStr postMarket;

    /**
     * 收盘集合竞价
     */
    public CallAuctionStr closeAuction;

    /**
     * 等待开盘
     */
    public CallAuctionStr waitOpen;

    /**
     * 交易日列表
     */
    @SerializedName("tradetime")
    public List<String> tradeTimeList = new ArrayList<>();

    /**
     * Bounds are minutes from the trade day's midnight, ordered pre-market, regular sections,
     * after-market, so bounds on the evening before are negative.
     */
    @SerializedName("openclosetime")
    public List<OCTime> ocTimeList = new ArrayList<>();//开闭时间分割集合

    public int tradeTimeId;
    /**
     * Set true by copy(List) and copy(DZTradeTime, String) respectively; the latter sets its flag
     * even for a null source, but not when the market does not match.
     */
    private boolean isFinishGettingTradeDay = false;
    private boolean isFinishGettingTradeTime = false;

    /**
     * Regular sessions as timestamp strings, rebuilt by copy() under this object's lock; entries
     * can be null when a protocol section lacks open or close, so readers skip nulls.
     */
    public List<CallAuctionStr> sections;

    public final boolean isFinishGettingTradeDay() {
        return isFinishGettingTradeDay;
    }

    public final void setFinishGettingTradeDay(boolean finish) {
        isFinishGettingTradeDay = finish;
    }

    public final boolean isFinishGettingTradeTime() {
        return isFinishGettingTradeTime;
    }

    public final void setFinishGettingTradeTime(boolean finish) {
        isFinishGettingTradeTime = finish;
    }

    /**
     * Minutes covered by one section, 0 when it is null or either bound is empty; e.g. 09:30:00 to
     * 11:30:00 on one day is 7,200,000 ms apart, giving 120.
     */
    private int getCountBy(CallAuctionStr time) {
        int minute = 0;
        if (time != null) {
            String open = time.getOpen();
            String close = time.getClose();
            if (!TextUtils.isEmpty(open) && !TextUtils.isEmpty(close)) {
                long startTime = DateTimeUtils.getTime(open, TARGET_PATTERN);
                long endTime = DateTimeUtils.getTime(close, TARGET_PATTERN);
                minute = (int) ((endTime - startTime) / 60000L);
            }
        }
        return minute;
    }

    /**
     * Copies sections under the same lock copy() holds while clearing and refilling them, so
     * iteration never sees a half-built list; returns null when there is nothing to copy.
     */
    private synchronized List<CallAuctionStr> getSectionsSnapshot() {
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        return new ArrayList<>(sections);
    }

    /**
     * Sums the section minutes, e.g. two 120-minute sessions give 240; 0 before copy() has filled
     * sections.
     */
    @Override
    public final int getLineCount() {
        List<CallAuctionStr> snapshot = getSectionsSnapshot();
        int count = 0;
        if (snapshot != null && !snapshot.isEmpty()) {
            for (CallAuctionStr section : snapshot) {
                count += getCountBy(section);
            }
        }
        return count;
    }

    /**
     * True when the time lies in any regular section; with no sections the result is false.
     */
    public boolean isTradeTime(long time) {
        List<CallAuctionStr> snapshot = getSectionsSnapshot();
        if (snapshot != null && !snapshot.isEmpty()) {
            // A time of 0 means now; otherwise it must be on the same clock as the parsed bounds,
            // and both bounds are inclusive.
            if (time == 0L) {
                time = DateTimeUtils.getLongUTCTime();
            }
            for (CallAuctionStr section : snapshot) {
                if (section == null) {
                    continue;
                }
                long open = DateTimeUtils.getTime(section.getOpen(), TARGET_PATTERN);
                long close = DateTimeUtils.getTime(section.getClose(), TARGET_PATTERN);
                if (time >= open && time <= close) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNeedUpdate(String time) {
        return isNeedUpdate(time, null);
    }

    /**
     * A positive typeId looks up that symbol's trade-time node through MarketUtils; zero or
     * negative uses the market-level check with no node, and isClearTime(String, int) does the
     * same.
     */
    public boolean isNeedUpdate(String time, int typeId) {
        return isNeedUpdate(time, typeId > 0 ? MarketUtils.getTradeTime(typeId) : null);
    }

    public boolean isNeedUpdate(String time, SymbolOCTime node) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // An update is needed only when the date has rolled onto the next trade day and the time
        // sits in the clear window; an empty time never triggers one.
        return isTradeDaySwitchNeed(time) && isClearTime(time, node);
    }

    /**
     * 是否需要清理时间
     */
    public boolean isClearTime(String time) {
        return isClearTime(time, null);
    }

    public boolean isClearTime(String time, int typeId) {
        return isClearTime(time, typeId > 0 ? MarketUtils.getTradeTime(typeId) : null);
    }

    public boolean isClearTime(String time, SymbolOCTime node) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // openTime is in seconds, so dividing by 60 gives the open minute; the window closes at
        // the first oc open, or 90 when ocTimeList is empty.
        long openMinute = openTime / 60;
        long sourceMinute = DateTimeUtils.getMinute(time);
        long closeMinute = getFirstOpen();
        // If the symbol node reports the minute as in its night session, the window moves one day
        // (1440 minutes) ahead using the node's own open and first open.
        if (node != null && node.inNightPlateTime(sourceMinute)) {
            openMinute = node.open + 1440L;
            closeMinute = 1440L + node.getFirstOpen();
        }
        // Half-open range: e.g. openTime 32,400 s gives openMinute 540, and a first open of 570
        // makes minutes 540 to 569 match.
        return (sourceMinute >= openMinute) && (sourceMinute < closeMinute);
    }

    public boolean isBetweenTwoTradeDay(String time) {
        String currentTradeDay = getCurrentTradeDay(time);
        String nextTradeDay = getNextTradeDay(time);
        long currentTradeTime = DateTimeUtils.getTime(currentTradeDay);
        long nextTradeTime = DateTimeUtils.getTime(nextTradeDay);
        long targetTime = DateTimeUtils.getTime(time);
        // True when the time is at least one full day (86,400,000 ms) past the current trade day's
        // parsed time and before the next trade day's, so adjacent trade days leave no matching
        // time.
        return targetTime >= (currentTradeTime + 86400000L) && targetTime < nextTradeTime;
    }

    public boolean isTradeDaySwitchNeed(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // 当前时间
        String TSTime = DateTimeUtils.getDayByServerTime(time);
        //  当前交易日
        String currentTradeDay = getCurrentTradeDay(time);
        currentTradeDay = DateTimeUtils.getDayByServerTime(currentTradeDay);
        // 下一个交易日
        String nextTradeDay = getNextTradeDay(time);
        nextTradeDay = DateTimeUtils.getDayByServerTime(nextTradeDay);

        // If either trade day cannot be resolved, the switch is assumed needed.
        if (TextUtils.isEmpty(currentTradeDay) || TextUtils.isEmpty(nextTradeDay))
            return true;
        // Otherwise a switch is needed only when today's date has moved off the current trade day
        // and onto the next one.
        return !currentTradeDay.equals(TSTime) && TSTime.equals(nextTradeDay);
    }

    public boolean noTradeTimeData() {
        return ocTimeList == null || ocTimeList.size() == 0;
    }

    @Override
    public int getOCTimeCount() {
        return ocTimeList != null ? ocTimeList.size() : 0;
    }

    /**
     * The explicit day field wins, then tradeTimeList; an empty string comes back when neither
     * yields a day.
     */
    public String getCurrentTradeDay(String time) {
        if (!TextUtils.isEmpty(day)) {
            return day;
        }
        if (tradeTimeList != null) {
            final int size = tradeTimeList.size();
            // A single listed day is returned whatever the time.
            if (size == 1) {
                return tradeTimeList.get(0);
            } else if (TextUtils.isEmpty(time) && size >= 2) {
                // 没有时间时默认取第2个
                return tradeTimeList.get(1);
            } else {
                // Reached with an empty time only when the list is empty; the scan then has no
                // pairs and the result is an empty string.
                if (TextUtils.isEmpty(time)) {
                    time = DateTimeUtils.getUTCTime();
                }
                // realTime places the time among the listed days; minute is its minute of day,
                // compared with the open minute when there is no night session.
                long realTime = DateTimeUtils.getTimeBy(time, DateTimeUtils.getLongUTCTime());
                String tradeDay = null;
                long minute = DateTimeUtils.getMinute(time);
                long openMinute = openTime / 60;
                for (int i = 0; i < size - 1; i++) {
                    String tradeDay0 = tradeTimeList.get(i);
                    String tradeDay1 = tradeTimeList.get(i + 1);
                    tradeDay0 = DateTimeUtils.getDayByServerTime(tradeDay0);
                    tradeDay1 = DateTimeUtils.getDayByServerTime(tradeDay1);
                    long p0 = DateTimeUtils.getTime(tradeDay0);
                    long p1 = DateTimeUtils.getTime(tradeDay1);
                    // Finds the pair of consecutive listed days that brackets the time, start
                    // inclusive and end exclusive.
                    if (realTime >= p0 && realTime < p1) {
                        tradeDay = tradeTimeList.get(i);
                        if (!hasNightPlate()) {
                            // 未到开市时间时仍属于上一个交易日
                            if (openMinute > minute) {
                                // Before the open, a market without a night session still belongs
                                // to the previous listed day, e.g. list A, B, C with a time on B
                                // before the open gives A; at index 0 getTradeDayBy returns null
                                // and the fallback below applies.
                                tradeDay = getTradeDayBy(i - 1);
                            }
                        }
                        break;
                    }
                }
                if (TextUtils.isEmpty(tradeDay)) {
                    // With no bracketing pair, lists of four or more days fall back to the entry
                    // elementFromEnd picks with 3; shorter lists give an empty string.
                    if (size >= 4) {
                        tradeDay = (String) TextUtilsKt.elementFromEnd(tradeTimeList, 3);
                    } else {
                        return "";
                    }
                }
                return tradeDay;
            }
        }
        return "";
    }

    /**
     * Without the explicit field, returns the list entry after the current trade day; if that day
     * is last or not found, the current day itself comes back.
     */
    public String getNextTradeDay(String time) {
        if (!TextUtils.isEmpty(nextTradeDay)) {
            return nextTradeDay;
        }
        String tempDay = getCurrentTradeDay(time);
        if (!TextUtils.isEmpty(tempDay)) {
            if (tradeTimeList.size() > 0) {
                final int size = tradeTimeList.size();
                for (int i = 0; i < size; i++) {
                    if (tempDay.equals(tradeTimeList.get(i))) {
                        ++i;
                        if (i < size) {
                            tempDay = tradeTimeList.get(i);
                        }
                        break;
                    }
                }
            }
        }
        return tempDay;
    }

    /**
     * Returns null for any out-of-range index, such as -1, by catching the list's exception.
     */
    private String getTradeDayBy(int index) {
        try {
            return tradeTimeList.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * First entry whose bounds, shifted by diff, contain the time with both ends inclusive; null
     * when none matches or the list is empty.
     */
    @Override
    public IOCTime findOCTimeBy(long time, long diff) {
        if (ocTimeList != null && ocTimeList.size() > 0) {
            for (OCTime t : ocTimeList) {
                if (time >= t.open + diff && time <= t.close + diff) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Same inclusive search without a shift; an int argument resolves to the index overload below
     * instead of this one.
     */
    @Override
    public IOCTime findOCTimeBy(long startOfDataTime) {
        if (ocTimeList != null && ocTimeList.size() > 0) {
            for (OCTime t : ocTimeList) {
                if (startOfDataTime >= t.open && startOfDataTime <= t.close) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Returns the entry at tradeTimeId, or null for a negative or too-large index or an empty
     * list; the loop reaches the same element a direct get would.
     */
    @Override
    public IOCTime findOCTimeBy(int tradeTimeId) {
        if (ocTimeList != null && ocTimeList.size() > 0) {
            final int size = ocTimeList.size();
            if (tradeTimeId < size && tradeTimeId >= 0) {
                for (int i = 0; i < size; i++) {
                    if (i == tradeTimeId)
                        return ocTimeList.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public int findNightPlateFirstOpen() {
        return getOtherOpen(0);
    }

    /**
     * Both ends inclusive; the range is non-empty only when openTime is zero or negative, e.g.
     * -10,800 s gives minutes 1260 to 1440.
     */
    public boolean inNightPlateTime(long sourceMinute) {
        long openMinute = openTime / 60 + 1440L;
        long closeMinute = 1440L;
        return sourceMinute >= openMinute && sourceMinute <= closeMinute;
    }

    @Override
    public boolean hasNightPlate() {
        int firstOpen = findNightPlateFirstOpen();
        // The first oc open must be at least 480 minutes before the trade day's midnight; with an
        // empty ocTimeList the default 90 makes this false.
        return firstOpen <= -480;
    }

    /**
     * An index past the end is clamped to the last entry; with no entries the open falls back to
     * 90, and getOtherClose falls back to 420.
     */
    @Override
    public int getOtherOpen(int index) {
        if (ocTimeList != null && ocTimeList.size() > 0) {
            int realIndex = index;
            int size = ocTimeList.size();
            if (realIndex >= size) {
                realIndex = size - 1;
            }
            return ocTimeList.get(realIndex).open;
        }
        return 90;
    }

    @Override
    public int getOtherClose(int index) {
        if (ocTimeList != null && ocTimeList.size() > 0) {
            int realIndex = index;
            int size = ocTimeList.size();
            if (realIndex >= size) {
                realIndex = size - 1;
            }
            return ocTimeList.get(realIndex).close;
        }
        return 420;
    }

    @Override
    public int getFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    /**
     * Index 10 is clamped to size - 1, so for lists of up to eleven entries this is the last
     * session's open; getLastClose does the same for the close.
     */
    @Override
    public int getLastOpen() {
        return getOtherOpen(10);
    }

    @Override
    public int getLastClose() {
        return getOtherClose(10);
    }

    /**
     * Passes no current time, so the next-day swap in copy(DZTradeTime, String) never happens.
     */
    public synchronized void copy(DZTradeTime src) {
        copy(src, null);
    }

    public MarketInfo() {
    }

    /**
     * Takes only identity and display fields; calendar and sessions stay empty until a copy() call
     * fills them.
     */
    public MarketInfo(DZMarketInfo info) {
        bigMarket = info.big_market_id;
        market = info.market_id;
        marketName = info.market_name;
        showVolumeUnit = info.show_volume_unit;
        calcType = info.use_settle;
        symbolType = info.sym_type;
    }

    private void clear(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * A section counts only when both its open and close strings are non-empty.
     */
    private boolean hasData(DZTradeTime.DZOpenClose d) {
        return d != null && !TextUtils.isEmpty(d.close) && !TextUtils.isEmpty(d.open);
    }

    /**
     * baseTime is the trade day's midnight in ms; e.g. 09:30 that day gives 570 and 21:00 the
     * evening before gives -180.
     */
    private OCTime createOCTime(long baseTime, DZTradeTime.DZOpenClose c) {
        long openTime = DateTimeUtils.getTime(c.open, MarketInfo.TARGET_PATTERN);
        long closeTime = DateTimeUtils.getTime(c.close, MarketInfo.TARGET_PATTERN);
        int open = (int) ((openTime - baseTime) / 60000L);
        int close = (int) ((closeTime - baseTime) / 60000L);
        return new OCTime(open, close);
    }

    /**
     * Null for a section without both bounds, which is how null entries reach sections and the
     * named session fields.
     */
    private CallAuctionStr copy(DZTradeTime.DZOpenClose open) {
        if (hasData(open)) {
            return new CallAuctionStr(open.open, open.close);
        } else {
            return null;
        }
    }

    public synchronized void copy(DZTradeTime srcTime, String currentTime) {


        // A bean for a different market is rejected before any state changes, leaving the finish
        // flag unset.
        if (srcTime != null && srcTime.market_id != this.market) {
            LogUtils.ERROR.e("MarketInfo", "市场对应不上，不复制交易时间节点数据，" +
                    "market=" + this.market + ", targetMarket=" + srcTime.market_id);
            return;
        }
        // The flag is set before the null check, so a null source still counts as finished.
        setFinishGettingTradeTime(true);
        if (srcTime == null) {
            return;
        }
        this.serverTime = srcTime.time;
        DZTradeTime.DZDay cur_day = srcTime.cur_day;
        DZTradeTime.DZDay next_day = srcTime.next_day;

        // Without a current day only serverTime changes; lists and days keep their old values.
        if (cur_day == null) {
            return;
        }
        // If currentTime already falls on next_day's date, next_day is treated as the current day
        // and nextTradeDay is blanked.
        boolean resetNext = false;
        if (!TextUtils.isEmpty(currentTime)
                && next_day != null) {
            String current = DateTimeUtils.getDayByServerTime(currentTime);
            String next = DateTimeUtils.getDayByServerTime(
                    DateTimeUtils.formatDate(next_day.day,
                            DEF_PATTERN, TARGET_PATTERN));
            if (!TextUtils.isEmpty(current) && current.equals(next)) {
                resetNext = true;
                cur_day = next_day;
            }
        }
        // Lists are cleared in place before refilling; here sections still names the field, since
        // the local of the same name is declared later.
        clear(tradeTimeList);
        clear(ocTimeList);
        clear(sections);

        this.day = DateTimeUtils.formatDate(cur_day.day, DEF_PATTERN, TARGET_PATTERN);
        // When next_day is null and no swap happened, the previous nextTradeDay is kept and
        // re-added to the list below.
        if (resetNext) {
            nextTradeDay = "";
        } else if (next_day != null) {
            nextTradeDay = DateTimeUtils.formatDate(next_day.day, DEF_PATTERN, TARGET_PATTERN);
        }
        // After the clear above the list is empty, so it is rebuilt from day and then
        // nextTradeDay, skipping empty values.
        if (tradeTimeList.isEmpty()) {
            if (!TextUtils.isEmpty(this.day)) {
                tradeTimeList.add(this.day);
            }
            if (!TextUtils.isEmpty(this.nextTradeDay)) {
                tradeTimeList.add(this.nextTradeDay);
            }
        }


        // Midnight of the current day in ms, the base for every offset below; e.g. an open of
        // 09:30:00 gives openTime 34,200 s.
        long curDayLong = DateTimeUtils.getTime(cur_day.day, DEF_PATTERN);
        DZTradeTime.DZOpenClose auction = cur_day.auction;
        ArrayList<DZTradeTime.DZOpenClose> sections = cur_day.sections;

        long openTime = DateTimeUtils.getTime(cur_day.open, TARGET_PATTERN);
        this.openTime = (openTime - curDayLong) / 1000;
        // Auction bounds become seconds from midnight; without both bounds the previous
        // callAuction and auction stay.
        if (hasData(auction)) {
            long startLong = DateTimeUtils.getTime(auction.open, TARGET_PATTERN);
            long endLong = DateTimeUtils.getTime(auction.close, TARGET_PATTERN);
            startLong = (startLong - curDayLong) / 1000;
            endLong = (endLong - curDayLong) / 1000;
            callAuction = new CallAuction(startLong, endLong);
            this.auction = copy(auction);
        }

        // ocTimeList gets pre-market, each regular section, then after-market, while this.sections
        // gets only the regular ones; with no sections both stay as cleared above.
        if (sections != null && sections.size() > 0) {
            ocTimeList.clear();
            this.sections = new ArrayList<>(sections.size());

            if (hasData(cur_day.pre_market)) {
                ocTimeList.add(createOCTime(curDayLong, cur_day.pre_market));
            }
            for (DZTradeTime.DZOpenClose t : sections) {
                this.sections.add(copy(t));
                ocTimeList.add(createOCTime(curDayLong, t));
            }

            if (hasData(cur_day.after_market)) {
                ocTimeList.add(createOCTime(curDayLong, cur_day.after_market));
            }
        }

        // These named sessions are overwritten on every full copy, becoming null when the protocol
        // lacks complete bounds for them.
        prevMarket = copy(cur_day.pre_market);
        postMarket = copy(cur_day.after_market);
        closeAuction = copy(cur_day.close_auction);
        waitOpen = copy(cur_day.wait_open);
        midDay = copy(cur_day.mid_day);
    }

    /**
     * Replaces the listed days, reformatting each from DEF_PATTERN to TARGET_PATTERN; unlike the
     * other copy it is not synchronized and leaves day and sessions alone.
     */
    public void copy(List<String> days) {
        isFinishGettingTradeDay = true;
        tradeTimeList.clear();
        for (String day : days) {
            tradeTimeList.add(DateTimeUtils.formatDate(day, DEF_PATTERN, TARGET_PATTERN));
        }
    }

    /**
     * Keys match the SerializedName values; nextTradeDay has no annotation, so its key is the
     * field name Gson uses by default. sections, the named sessions and the finish flags are not
     * written, so an object read back from this JSON reports 0 from getLineCount.
     */
    @Override
    public String toJsonString() {
        HttpContentParams content = new HttpContentParams();
        content.put("type", type);
        content.put("bigmarket", bigMarket);
        content.put("market", market);
        content.put("symboltype", symbolType);
        content.put("timezone", timeZone);
        content.put("opentime", openTime);
        content.put("showvolumeunit", showVolumeUnit);
        content.put("marketname", marketName);
        content.put("calctype", calcType);
        content.put("servertime", serverTime);
        content.put("tradeday", day);
        content.put("nextTradeDay", nextTradeDay);
        if (callAuction != null) {
            HttpContentParams auction = new HttpContentParams();
            auction.put("begin", callAuction.begin);
            auction.put("end", callAuction.end);
            content.put("callauction", auction.get());
        }

        final JSONArray json = new JSONArray();
        final JSONArray json1 = new JSONArray();
        content.put("tradetime", json);
        content.put("openclosetime", json1);
        for (String day : tradeTimeList) {
            json.put(day);
        }
        // Each session is written as an object with open and close minutes, the shape the
        // openclosetime list is read back from.
        for (OCTime occ : ocTimeList) {
            HttpContentParams param = new HttpContentParams();
            param.put("open", occ.open);
            param.put("close", occ.close);
            json1.put(param.get());
        }

        return content.get().toString();
    }

    @NotNull
    @Override
    public String toString() {
        return "market:" + this.market + ", tradeDay:" + this.day;
    }
}
