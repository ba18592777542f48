/*
 * Describes a symbol's trading sessions, mapped by Gson from tradetimeid, week, open, close and a
 * time list of open/close minute pairs. Lookups find the session that holds a minute, either
 * within the day or shifted by 1440 minutes into the next day, or find a session by list position.
 * The index getters clamp to the last session and return fixed defaults when the list is empty.
 * getLineCount sizes a chart from the sessions, and toJsonString writes the schedule back under
 * the same keys.
 */
package com.velvono.quote.entity2;

import com.velvono.http.HttpContentParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;

public class SymbolOCTime implements ITradeTime {

    @SerializedName("tradetimeid")
    public int tradeTimeId;

    @SerializedName("week")
    public int week;

    @SerializedName("open")
    public int open;

    @SerializedName("close")
    public int close;

    /**
     * Refers to the nested OCTime below, which shadows the package-level OCTime inside this class
     * and reads the opentime/closetime keys.
     */
    @SerializedName("time")
    public List<OCTime> times;

    @Override
    public int findNightPlateFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public IOCTime findOCTimeBy(long minute) {
        if(times != null && times.size() > 0) {
            //先看今天的时间
            for(OCTime var : times){
                // Both ends of each range are inclusive, and the first match in list order wins.
                if(minute >= var.open && minute <= var.close){
                    return var;
                }
            }

            //再看第二天的时间
            for(OCTime var : times){
                // Each session is shifted by one day of minutes, so minute 1500 matches a session
                // running from 60 to 120.
                int m1 = var.open + 1440;
                int m2 = var.close + 1440;
                if(minute >= m1 && minute <= m2){
                    return var;
                }
            }
        }
        return null;
    }

    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    @Override
    public int getFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int getLastClose() {
        return getOtherClose(10);
    }

    @Override
    public int getLastOpen() {
        return getOtherOpen(10);
    }

    @Override
    public final int getLineCount() {
        if(times != null && times.size() > 0) {
            int n = 0;
            for (OCTime var : times) {
                // Each session adds close minus open, and the line below adds one per session,
                // counting both end minutes. Sessions 570-690 and 780-900 give 120 + 120 + 2 =
                // 242.
                n += (var.close - var.open);
            }
            n += times.size();
            return n;
        }
        return 0;
    }

    @Override
    public int getOCTimeCount(){
        if(times == null){
            return 0;
        }
        return times.size();
    }

    @Override
    public int getOtherClose(int index) {
        if(times != null && times.size() > 0) {
            int n = times.size();
            // An index past the end clamps to the last session, so getLastClose and getLastOpen,
            // which pass 10, read the last entry of any list with fewer than 11 sessions.
            if(index >= n){
                index = n - 1;
            }
            return times.get(index).close;
        }

        return 420;
    }

    @Override
    public int getOtherOpen(int index) {
        if(times != null && times.size() > 0) {
            int n = times.size();
            if(index >= n){
                index = n - 1;
            }
            return times.get(index).open;
        }

        return 90;
    }

    @Override
    public boolean hasNightPlate() {
        // Reads the first session's open; with no sessions getOtherOpen returns 90, so the result
        // is false.
        return findNightPlateFirstOpen() <= -480;
    }

    public boolean inNightPlateTime(long curMinOfDay) {
        // Moves the schedule-level open forward one day and checks curMinOfDay against it up to
        // 1440 inclusive; with open -300 the window is 1140 to 1440.
        long open = this.open;
        open += 1440;
        return (curMinOfDay >= open && curMinOfDay <= 1440);
    }

    @Override
    public String toJsonString(){
        HttpContentParams params = new HttpContentParams();
        params.put("tradetimeid", tradeTimeId);
        params.put("week", week);
        params.put("open", open);
        params.put("close", close);
        JSONArray times = new JSONArray();
        if(this.times != null) {
            for (OCTime var : this.times) {
                HttpContentParams content = new HttpContentParams();
                // Session keys match the nested class's SerializedName values, while the top level
                // uses open and close.
                content.put("opentime", var.open);
                content.put("closetime", var.close);
                times.put(content.get());
            }
        }
        params.put("time", times);
        return params.toString();
    }

    @Override
    public IOCTime findOCTimeBy(long curMinOfDay, long openOffset) {
        if(times != null && times.size() > 0) {
            long m1, m2;
            int no = 0;
            for(OCTime var : times){
                // The first session starts at the schedule-level open rather than its own, and
                // later sessions use their own open. Both ends move by openOffset, so open -60
                // with offset 1440 starts the first range at 1380.
                if(no == 0){
                    m1 = open;
                }else{
                    m1 = var.open;
                }
                m1 += openOffset;
                m2 = var.close;
                m2 += openOffset;
                if(curMinOfDay >= m1 && curMinOfDay <= m2){
                    return var;
                }
                no ++;
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(int index){
        if(times != null && times.size() > 0) {
            int n = times.size();
            // Indexes outside 0 to size-1 return null, unlike the clamping getters.
            if(index < n && index >= 0) {
                int i;
                for (i = 0; i < n; i++) {
                    if (i == index) {
                        return times.get(i);
                    }
                }
            }
        }
        return null;
    }

    public static class OCTime implements IOCTime{
        @SerializedName("opentime")
        public int open;

        @SerializedName("closetime")
        public int close;

        @Override
        public int getClose(){
            return close;
        }

        @Override
        public int getOpen(){
            return open;
        }
    }
}
