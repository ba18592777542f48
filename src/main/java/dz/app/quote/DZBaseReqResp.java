/*
 * Holds the header shared by requests and responses: mf selects a function group, sf the
 * sub-function within it, plus session, the wire reqid and the caller's part of that id. The
 * constructor sets mf to MF_QUOTATION before any subclass constructor runs, so that group stays
 * unless a subclass or a parse overwrites mf. The MF_ and SF_ constants are the codes written into
 * and read from those two fields.
 */
package dz.app.quote;

import androidx.annotation.NonNull;

public class DZBaseReqResp {

    /**
     * 映射mf, 主功能
     */
    public int mf;
    /**
     * 映射sf, 子功能
     */
    public int sf = 0;
    // 前置字段
    public String session = "";
    // 自定义id
    public String reqid;
    /**
     * Caller-facing request id: on a response it is the part of reqid before the first '#', as
     * split out by DZResponse.parseBaseData.
     */
    private String userReqId;

    public static final int MF_QUOTATION = 100; // 行情
    public static final int MF_BROKER = 7;
    public static final int MF_SEARCH = 101; // 搜索

    /**
     * 和行情相关的通用SF
     */
    public static final int SF_STRUCT_MARKETS = 1; // 结构 - 获取市场信息
    public static final int SF_STRUCT_SYMBOLS = 2; // 结构 - 获取全部或指定市场的证券列表
    public static final int SF_STRUCT_TRADE_DAY = 3; // 结构 - 查询交易日历
    public static final int SF_STRUCT_TRADE_TIME_SCH = 4; // 结构 - 查询交易时间日历
    public static final int SF_QUOTE_SNAPSHOT = 20; // 快照
    public static final int SF_QUOTE_SORTS = 21; // 快照排序
    public static final int SF_QUOTE_BROKERS = 22; // 经纪队列
    public static final int SF_QUOTE_KLINE = 23; // K线
    public static final int SF_QUOTE_HISTORY_TICKS = 24; // 分时图(历史ticks)
    public final static int SF_QUOTE_N_DAY_TREND = 25; // N日分时图

    public static final int SF_OTHER_DEAL_STATS = 40; // 涨跌家数和成交额
    public static final int SF_OTHER_UP_DOWN = 41;
    public static final int SF_OTHER_LEADING_STOCK = 42; // 领涨领跌股
    public static final int SF_US_TREND = 120; // 美股大盘实时指数和分时图

    /**
     * 经纪队列特有
     */
    public static final int SF_BROKER_BUY_SELL_VOLUME = 30; // 券商买入/卖出量排行（港股）
    public static final int SF_BROKER_HOLDING_RATE = 31; // 获取券商持股比例（港股）

    // 推送订阅
    public static final int SF_PUSH_SUBSCRIBE = 100; // 订阅推送
    /**
     * Push codes reuse 100 to 103, the same numbers as MF_QUOTATION and MF_SEARCH, so an sf value
     * is read together with its mf.
     */
    public static final int SF_PUSH_QUOTE_SUBSCRIBE = 101; // 订阅行情
    public static final int SF_PUSH_TICK_SUBSCRIBE = 102; // 逐笔订阅
    public final static int SF_PUSH_BROKER_SUBSCRIBE = 103; // 经纪队列订阅

    /**
     * 港股扩展
     */
    public static final int SF_HK_QUERY_AH_SYMBOL_LIST = 75; // 获取ah股列表
    public static final int SF_HK_QUERY_AH_ARD_BY_STOCK = 76; // 查询ah股关联ard及差价
    public static final int SF_HK_QUERY_ETF_TYPE = 77; // 扩展 - 查询etf类型
    public static final int SF_HK_QUERY_ETF = 78; // 扩展 - 查询etf
    public static final int SF_HK_DIFF_PRICE_TABLE = 60; // 港股-差价表
    public static final int SF_HK_BROKER_INFO_QUERY = 61;
    public static final int SF_HK_FIND_DERIVATIVES = 62;  // 查询港股轮证
    public static final int SF_HK_FILTER_WARRANT_BULL_BEAR = 63;  // 查询港股轮证(过滤牛熊证)
    public static final int SF_HK_FIND_FUTURE_DERIVATIVES = 64; // 查询港股期货的轮证
    public static final int SF_HK_HAS_DERIVATIVE_STOCK_LIST = 65; // 返回可以查询衍生品的列表
    public static final int SF_HK_FIND_STOCK_BY_DERIVATIVE = 66; // 根据衍生品查询正股
    public final static int SF_HK_OPTIONS_LIST = 68; // 查询期权列表
    public final static int SF_HK_OPTIONS_OUTDATED_LIST = 69;
    public final static int SF_HK_OPTIONS_SYMBOLS_QUERY = 70; // 根据期权编码查询正股列表
    public final static int SF_HK_OPTIONS_COUNT_BY_STOCK = 71; // 根据期权列表查询正股期权数量

    public DZBaseReqResp() {
        mf = MF_QUOTATION;
    }

    public final String getUserReqId() {
        return userReqId;
    }

    public final void setUserReqId(String userReqId) {
        this.userReqId = userReqId;
    }

    /**
     * Returns the mf field itself, not DZRequest's overridable getMf(); on a parsed reply it holds
     * the value the server sent.
     */
    public final int getMf2() {
        return mf;
    }

    public final int getSf2() {
        return sf;
    }

    public final String getSession() {
        return session;
    }

    /**
     * The id exactly as carried on the wire; a DZRequest sends it with '#' and a class name
     * appended by getNewReqId, and a parsed reply stores the echoed req_id here unchanged.
     */
    public final String getReqIdByServer() {
        return reqid;
    }

    @NonNull
    @Override
    public String toString() {
        // super.toString() adds the class name and identity hash, so instances with equal ids can
        // be told apart in logs.
        return "mf=" + mf + "," +
                "sf=" + sf + "," +
                "reqid=" + reqid + "," +
                "userReqId=" + userReqId + "," +
                "this=" + super.toString();
    }
}
