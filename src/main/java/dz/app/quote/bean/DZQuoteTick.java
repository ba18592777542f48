/*
 * Holds the tick-by-tick trades for one symbol: the symbol's code and market_id, a tick_type, and
 * a list of DZQuoteTickItem records that each carry one trade. The outer bean reports data through
 * hasData and prints itself with each item's own toString. The enPTT constants are plain int
 * values kept with the bean.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZQuoteTick extends DZBaseBean {

    //逐笔成交类型
    public static final int enPTTSpecialLotDir = 1;//特别大宗交易(间接交易)
    public static final int enPTTOddLot = 2;//碎股交易
    public static final int enPTTRejected = 3;//废单
    public static final int enPTTSpecialLotNonDir = 4;//特别大宗交易(非间接交易)
    public static final int enPTTAutomatchNonDir = 5;//自动对盘
    public static final int enPTTAutomatchDir = 6;//自动对盘(间接交易)
    public static final int enPTTPreOpening = 7;//开市前时段成交
    public static final int enPTTAuction = 8;//竞价交易
    public static final int enPTTOverseas = 9;//海外系统交易
    /**
     * The codes are not consecutive (1 to 9, 21 to 27, 40, 52 to 55), so a check must match single
     * values rather than a range.
     */
    public static final int enPTTCombo = 27;//组合式单
    public static final int enPTTDealAtEndAuction = 40;//收市叫价盘得出的成交价
    public static final int enPTTSysAuto = 21;//系统自动报价
    public static final int enPTTSysMan = 22;//系统人手报价
    public static final int enPTTOutExDiffBroker = 23;//场外报价（跨经纪）
    public static final int enPTTOutExDiffBrokerReg = 24;//场外报价（跨经纪登记）
    public static final int enPTTOutExOneBroker = 25;//场外报价（同经纪）
    public static final int enPTTOutExOneBrokerReg = 26;//场外报价（同经纪登记）
    public static final int enPTTFromBulletin = 52;//公告交易
    public static final int enPTTFromBulletinStdCombo = 53;//公告(标准组合)交易
    public static final int enPTTFromBulletinNonStdCombo = 54;//公告(非标准组合)交易
    public static final int enPTTFromBulletinNonStdCombo2 = 55;//公告(非标准组合)交易

    public String code;
    public int tick_type;//逐笔成交的类型
    public int market_id;
    public List<DZQuoteTickItem> dataList;//逐笔成交数据

    @Override
    public boolean hasData() {
        // A null list and an empty list both count as no data, so callers that test hasData first
        // need no separate null check.
        return null != dataList && dataList.size() > 0;
    }

    public static class DZQuoteTickItem extends DZBaseBean {
        public String time;//成交时间
        public int flag;//内外盘
        public double price;//成交价格
        public long volume;//成交量
        public double amount;//成交额
        public long hold;//持仓量
        public int index;//指数点，如果是项目指数才有值，否则为0
        public String trade_day;//该笔行情的交易日
        public String trade_type;//成交类型 T 普通交易，E 竞价交易，M 撮合交易，P 开市前时段交易，O 盘前输入时段挂单

        @Override
        @NonNull
        public String toString() {
            // Prints every field in declaration order, comma separated; a null time, trade_day or
            // trade_type shows as the text null.
            return "[" + time + "," + flag + "," + price + "," +
            volume + "," + amount  + "," + hold + "," + index  + "," + trade_day + "," + trade_type + "]";
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Concatenating dataList calls the list's toString, which prints each item through
        // DZQuoteTickItem.toString, so the text grows with the tick count; a null list prints as
        // null.
        return "[" + market_id + ", " + code + ", " + tick_type + ", dataList=" + dataList + "]";
    }

}
