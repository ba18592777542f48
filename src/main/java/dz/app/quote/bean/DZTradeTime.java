/*
 * Models one market's trading calendar: a date plus the sessions of the current and the following
 * day. Each day is split into open/close windows for regular sections, pre-market, after-market,
 * the midday break, the opening and closing auctions and the wait-open period. All dates and times
 * are kept as strings, so nothing here parses or checks them.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.ArrayList;

public class DZTradeTime extends DZBaseBean {
    /**
     * Starts at -1 rather than 0, so an object whose market was never assigned can be told apart
     * from one given id 0.
     */
    public int market_id = -1; // 市场 id
    public String time; // 日期(yyyy-mm-dd)
    public DZTradeTime.DZDay cur_day;
    public DZTradeTime.DZDay next_day;

    @Override
    @NonNull
    public String toString() {
        return "[" + this.time + ", cur_day=" + this.cur_day + ", next_day=" + this.next_day + "]";
    }

    public static class DZOpenClose extends DZBaseBean {

        public String open; // 开始时间(09:30:00, 09:30:00.344, 09:30)
        public String close; // 结束时间(09:30:00, 09:30:00.344, 09:30)

        @Override
        @NonNull
        public String toString() {
            return "open=" + this.open + ", close=" + this.close;
        }
    }

    public static class DZDay extends DZBaseBean {
        public String day; // 所属日期, yyyy-mm-dd
        public String open; // 开始时间, 09:30:00
        public String close; // 结束时间, 09:30:00
        public ArrayList<DZTradeTime.DZOpenClose> sections; // 开盘日数据
        public DZTradeTime.DZOpenClose after_market; // 盘后数据(格式同sections中的单个元素)
        public DZTradeTime.DZOpenClose pre_market; // 盘前数据(格式同sections中的单个元素)
        public DZTradeTime.DZOpenClose mid_day; // 午休数据
        public DZTradeTime.DZOpenClose auction; // 集合竞价时段
        public DZTradeTime.DZOpenClose close_auction; // 盘后集合竞价时段
        public DZTradeTime.DZOpenClose wait_open; // 等待开盘时段

        /**
         * A day counts as having data only when it has at least one regular section. A day that
         * carries just pre_market or after_market windows still reports false.
         */
        @Override
        public boolean hasData() {
            return this.sections != null && this.sections.size() > 0;
        }

        @Override
        @NonNull
        public String toString() {
            // Leaves out pre_market, mid_day, close_auction and wait_open, so those windows never
            // appear in this text.
            return "[" + this.day + ", " + this.open + ", " + this.close + ", [" + this.sections + "], [" + this.after_market + "],[" + this.auction + "]";
        }
    }
}
